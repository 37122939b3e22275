/*
 * Hosts the recording flow in a navigation host. An ADD_CATEGORY extra makes the graph start at
 * addCategoryFragment instead of its default start. When the activity is reused, the NOTIFICATION
 * int from the new intent is rebroadcast as a NotificationEvent.
 */
package com.tool.jizhang.detail.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment

import com.tool.jizhang.R
import com.tool.jizhang.detail.event.NotificationEvent

import org.greenrobot.eventbus.EventBus

class RecordingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recording)
        val intent = intent
        if (intent.getBooleanExtra("ADD_CATEGORY", false)) {
            val fragment =
                supportFragmentManager.findFragmentById(R.id.mFragmentContainerView) as NavHostFragment?
            if (fragment != null) {
                val inflater = fragment.navController.navInflater
                val mGraph: NavGraph = inflater.inflate(R.navigation.detail_nav_recording)
                // The start destination is set before the graph is assigned, because assigning it
                // navigates to the graph's start.
                mGraph.startDestination = R.id.addCategoryFragment
                fragment.navController.graph = mGraph
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // -1 when the extra is absent, and the event is still posted with that value.
        val mType = intent.getIntExtra("NOTIFICATION", -1)
        EventBus.getDefault().post(NotificationEvent(mType))
    }
}
