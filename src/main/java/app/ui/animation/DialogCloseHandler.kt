package app.ui.animation

import app.product.SettingsBottomSheet
import callbacks.DismissCallback

class DialogCloseHandler(
    val dialog: SettingsBottomSheet,
    val onDismiss: (Boolean) -> Unit
): DismissCallback {

    override fun onDismissed() {
        // When the dialog is not added, neither dismiss nor onDismiss runs.
        if (!dialog.isAdded) return
        dialog.dismiss()
        onDismiss(true)
    }

    override fun onCancelled() {}

}
