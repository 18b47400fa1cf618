package app.callback

/** What a confirmation sheet reports to its screen: the action was confirmed, or the sheet was cancelled. */
interface DismissCallback {
    fun onDismiss()
    fun onCancel()
}
