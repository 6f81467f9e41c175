/*
 * Shows the page at the bundle's webUrl in web_view under its webTitle; launch copies the caller's
 * bundle into the starting intent.
 */
package com.syvotix.early_education.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import com.syvotix.early_education.R
import com.syvotix.mobile.mvplib.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

/**
 * A web page: the bundle's webTitle over the page at webUrl.
 */
class WebActivity : BaseActivity() {
    companion object {
        fun launch(activity: Activity, bundle: Bundle) {
            activity.startActivity(Intent(activity, WebActivity::class.java).putExtras(bundle))
        }
    }

    override fun getLayoutId() = R.layout.activity_web

    override fun initView() {
    }

    override fun initData() {
        web_title.text = intent.getStringExtra("webTitle")
        // With a WebViewClient set, followed links load in this view instead of being handed to a
        // browser.
        web_view.webViewClient = WebViewClient()
        // A bundle without webUrl fails here with a NullPointerException.
        web_view.loadUrl(intent.getStringExtra("webUrl")!!)
    }
}
