/*
 * Dismisses the settings sheet, then notifies its dismiss listener if one is set.
 */
package app.product

class DismissDialogAction(private val dialog: SettingsBottomSheet) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissListener?.onDismiss()
    }
}
