/*
 * Closes the settings bottom sheet without notifying its dismiss listener.
 */
package app.product

class DismissAction(private val dialog: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
