package com.obvomex.baselibrary.webview

/**
 * How an [AMSWebView] sets up its page: [isWiretapEnabled] lets the page be inspected from a
 * desktop browser; [jsInterface] is the screen's JavaScript bridge setting, kept with the config.
 */
class WebViewConfig {
    var isWiretapEnabled: Boolean = false
    var jsInterface: String = ""
}
