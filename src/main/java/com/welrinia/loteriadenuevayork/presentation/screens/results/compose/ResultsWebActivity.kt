/*
 * Activity whose whole content is one WebView, loading the results_web_url string with JavaScript
 * on.
 */
package com.welrinia.loteriadenuevayork.presentation.screens.results.compose

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.ComponentActivity

import com.welrinia.loteriadenuevayork.R

/** The CHAT DJ GEN page of the results screen, in a WebView. */
class ResultsWebActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        // Without a WebViewClient, a followed link would go to an outside browser; with this one,
        // pages open inside the view.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(getString(R.string.results_web_url))
        setContentView(webView)
    }
}
