/*
 * Closes the sheet first, then notifies its dismiss listener if one is set.
 */
package app.product

class DismissAndCallback(private val dialog: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissListener?.onDismiss()
    }
}
