package app.teldario.compose

import app.model.AppItem

/**
 * What the store picker (AMSMergeComposeView) tells its screen: whether it has stores to show,
 * that it is ready, the store picked, a cleared selection, a submitted search and a retry.
 */
interface TeldaRioListener {
    fun showTeldaRio()
    fun showPlaceholder()
    fun onTeldaRioReady()
    fun onItemClick(item: AppItem)
    fun onSelectionCleared()
    fun onTextSubmitted(textValue: String)
    fun onRetry()
}
