/*
 * Dismisses the sheet, then tells its listener, if any, of the cancel.
 */
package app.product

import app.product.BottomSheetDialog as SettingsBottomSheet

class DialogCancelAction(
	val dialog: SettingsBottomSheet
) : () -> Unit {
	override fun invoke() {
		dialog.dismiss()
		dialog.dismissListener?.onCancel()
	}
}
