/*
 * Dismiss callback that closes the settings sheet and reports true, doing nothing once the dialog
 * is no longer added; cancel is ignored.
 */
package app.ui.animation

import app.callback.DismissCallback
import app.product.BottomSheetDialog as SettingsBottomSheet

class DialogCloseHandler(
    val dialog: SettingsBottomSheet,
    val onDismiss: (Boolean) -> Unit
): DismissCallback {

    override fun onDismiss() {
        if (!dialog.isAdded) return
        dialog.dismiss()
        onDismiss(true)
    }

    override fun onCancel() {}

}
