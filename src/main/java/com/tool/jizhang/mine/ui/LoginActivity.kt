package com.tool.jizhang.mine.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tool.jizhang.R

/**
 * <pre>
 *     desc   : 登录页面
 * </pre>
 * Only hosts the login graph (login method first, then phone login); the fragments and their view
 * models finish this activity themselves once login succeeds.
 */
class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_login)
    }
}
