/*
 * Dismisses the sheet, then calls its listener's confirm callback if set.
 */
package app.product

class DialogConfirmAction(
	val dialog: BottomSheetDialog
) : () -> Unit {
	override fun invoke() {
		dialog.dismiss()
		dialog.dismissListener?.onConfirm()
	}
}
