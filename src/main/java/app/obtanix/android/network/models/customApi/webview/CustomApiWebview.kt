package app.obtanix.android.network.models.customApi.webview

/**
 * The answer of a custom web-view endpoint. No caller reads its keys, so they are kept as they come.
 */
class CustomApiWebview : LinkedHashMap<String, Any?>()
