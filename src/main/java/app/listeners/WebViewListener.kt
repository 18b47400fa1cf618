package app.listeners

/** Told when the user leaves a simple web page with its back button. */
interface WebViewListener {
    fun navigateBack()
}
