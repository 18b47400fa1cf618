package com.obvomex.baselibrary.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A web page under a status-bar spacer, with a progress bar while it loads and pull-to-refresh that
 * is only offered while the page is scrolled to its top.
 */
class AMSWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val statusView = View(context)
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    val refreshLayout = SwipeRefreshLayout(context)
    val webView = WebView(context)
    var config = WebViewConfig()
        private set
    private var clearHistoryOnLoad = false
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener { handleScrollChanged(this) }

    init {
        orientation = VERTICAL
        addView(statusView, LayoutParams(LayoutParams.MATCH_PARENT, 0))
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        refreshLayout.addView(webView)
        addView(refreshLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        progressBar.visibility = View.GONE
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
                refreshLayout.isRefreshing = false
                if (clearHistoryOnLoad) {
                    clearHistoryOnLoad = false
                    webView.clearHistory()
                }
            }
        }
        refreshLayout.setOnRefreshListener { webView.reload() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        super.onDetachedFromWindow()
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun setConfig(config: WebViewConfig) {
        this.config = config
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        WebView.setWebContentsDebuggingEnabled(config.isWiretapEnabled)
    }

    /** Height in pixels of the spacer above the page. */
    fun setStatusHeight(height: Float) {
        statusView.layoutParams = statusView.layoutParams.apply { this.height = height.toInt() }
    }

    /** Loads [url]; with [clearHistory] the pages seen before are forgotten once it has loaded. */
    fun loadPage(url: String, clearHistory: Boolean) {
        clearHistoryOnLoad = clearHistory
        webView.loadUrl(url)
    }

    /** Shows or hides ([View.VISIBLE], [View.GONE]) the progress bar; [refreshing] sets the pull-to-refresh spinner. */
    fun setProgressVisibility(visibility: Int, refreshing: Boolean) {
        progressBar.visibility = visibility
        refreshLayout.isRefreshing = refreshing
    }

    companion object {
        /** Offers pull-to-refresh only while [view]'s page is at its top. */
        @JvmStatic
        fun handleScrollChanged(view: AMSWebView) {
            view.refreshLayout.isEnabled = view.webView.scrollY == 0
        }
    }
}
