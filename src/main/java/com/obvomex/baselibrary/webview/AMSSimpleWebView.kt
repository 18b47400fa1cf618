/*
 * Stacks a header row, a horizontal progress bar and a WebView vertically, and the WebView takes
 * height 0 with weight 1 so it fills whatever space the header and bar leave. The progress bar
 * starts hidden. The WebViewClient shows it when a page starts and hides it when the page
 * finishes.
 */
package com.obvomex.baselibrary.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.listeners.WebViewListener

/**
 * A web page under a heading with a back button: [webView] shows [url], [progressBar] shows while
 * it loads, and back goes to the listener.
 */
@SuppressLint("SetJavaScriptEnabled")
class AMSSimpleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
    val backButton = ImageButton(context).apply { setImageResource(android.R.drawable.ic_media_previous) }
    val titleView = TextView(context)
    /**
     * Both are nullable vars, and every use here goes through ?., so once one is set to null its
     * calls are skipped.
     */
    var progressBar: ProgressBar? = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    var webView: WebView? = WebView(context)
    var url: String = ""
    private var listener: WebViewListener? = null

    init {
        orientation = VERTICAL
        header.addView(backButton)
        header.addView(titleView)
        addView(header)
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        progressBar?.visibility = View.GONE
        webView?.settings?.javaScriptEnabled = true
        // Setting a WebViewClient also keeps followed links inside this WebView instead of handing
        // them to a browser app.
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar?.visibility = View.GONE
            }
        }
        // Only the back button reports anything; with no listener given to setListener, the tap
        // does nothing.
        backButton.setOnClickListener { listener?.navigateBack() }
    }

    fun setTitleHeading(heading: String) {
        titleView.text = heading
    }

    fun setListener(listener: WebViewListener?) {
        this.listener = listener
    }
}
