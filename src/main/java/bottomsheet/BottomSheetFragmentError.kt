package bottomsheet

import app.listener.BottomSheetDismissListener
import listeners.CloseAppListener
import n7.AccountSheetDialog

/**
 * The error sheet that MainActivity shows on a rooted device: [AccountSheetDialog]'s "root" body
 * with the texts of [sheetData]. Its button closes the sheet; unless it is an OK button, closing
 * goes on to [buttonClickListener].
 */
class BottomSheetFragmentError : AccountSheetDialog() {

    var sheetData: ErrorSheetUIData = ErrorSheetUIData()
        set(value) {
            field = value
            labels.title = value.title
            labels.message = value.message
            labels.positiveText = value.buttonText
        }

    var buttonClickListener: CloseAppListener? = null
        set(value) {
            field = value
            dismissListener = object : BottomSheetDismissListener {
                override fun onConfirm() {}
                override fun onDismissed() {
                    if (!sheetData.isOkButton) value?.onClick(this@BottomSheetFragmentError)
                }
            }
        }
}
