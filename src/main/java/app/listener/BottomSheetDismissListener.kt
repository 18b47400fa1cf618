package app.listener

/**
 * Hears how a [app.product.BottomSheetDialog] closed: its confirm button ([onConfirm]), its cancel
 * button ([onCancel]) and every dismissal ([onDismissed]).
 */
interface BottomSheetDismissListener {
    fun onConfirm()
    fun onCancel() {}
    fun onDismissed() {}
}
