package com.obvomex.baselibrary.webview

/**
 * How an [AMSWebView] sets up its page: [jsInterface] names the JavaScript bridge object (none when
 * empty), [isWiretapEnabled] lets the page be inspected from a desktop browser.
 */
class WebViewConfig {
    var isWiretapEnabled: Boolean = false
    var jsInterface: String = ""
}
