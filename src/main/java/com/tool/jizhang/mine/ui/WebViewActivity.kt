package com.tool.jizhang.mine.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.tool.jizhang.R

/**
 * <pre>
 *     desc   : 网页页面（协议、关于我们）
 * </pre>
 * Callers put the page title under "AGREEMENT" and the address under "AGREEMENT_URL". Without an
 * address the page stays blank.
 */
class WebViewActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mWebView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_web_view)

        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("AGREEMENT") ?: ""
        findViewById<View>(R.id.ivBack).setOnClickListener(this)

        mWebView = findViewById(R.id.mWebView)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        // Links open inside this page instead of handing off to a browser.
        mWebView.webViewClient = WebViewClient()

        val url = intent.getStringExtra("AGREEMENT_URL")
        if (!url.isNullOrEmpty()) {
            mWebView.loadUrl(url)
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.ivBack) {
            finish()
        }
    }

    /**
     * Back walks the page history first, and only closes the screen on the first page.
     */
    override fun onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
