/*
 * Closes the settings sheet, then notifies dismissListener if one is set.
 */
package app.product

class DismissWithCallback(private val o: SettingsBottomSheet) : () -> Unit {
    override fun invoke() {
        o.dismiss()
        o.dismissListener?.onDismiss()
    }
}
