/*
 * Hosts the book-management navigation. When started with IS_MANY_PEOPLE true, it replaces the
 * host's graph with mine_nav_edit_books, starting at manyPeopleBooksFragment.
 */
package com.tool.jizhang.mine.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

import com.tool.jizhang.R

class BooksManagementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_books_management)
        // A missing extra counts as false, which keeps the graph that the layout declares.
        val isManyPeople = intent.getBooleanExtra("IS_MANY_PEOPLE", false)
        if (isManyPeople) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.mFragmentContainerView) as NavHostFragment?
            navHostFragment?.let {
                val navController = it.navController
                val graph = navController.navInflater.inflate(R.navigation.mine_nav_edit_books)
                graph.setStartDestination(R.id.manyPeopleBooksFragment)
                it.navController.graph = graph
            }
        }
    }
}
