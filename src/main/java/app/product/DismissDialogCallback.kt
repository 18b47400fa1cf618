/*
 * Dismisses the settings sheet first, then notifies its dismiss listener if one is set.
 */
package app.product

import kotlin.jvm.internal.Lambda

class DismissDialogCallback(
    private val dialog: SettingsBottomSheet
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        dialog.dismissListener?.onDismiss()
    }
}
