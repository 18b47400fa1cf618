/*
 * Dismisses through the bottom sheet's dismiss listener, and does nothing when no listener is set.
 */
package app.product

class InvokeCallbackAction(private val bottomSheet: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        bottomSheet.dismissListener?.dismiss()
    }
}
