package bottomsheet

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import listeners.CloseAppListener

/**
 * A bottom sheet that tells the user of an error (MainActivity: a rooted device) with a title, a
 * message and one button; an OK button dismisses the sheet, otherwise the button goes to
 * [buttonClickListener].
 */
class BottomSheetFragmentError : BottomSheetDialogFragment() {

    var sheetData: ErrorSheetUIData = ErrorSheetUIData()
    var buttonClickListener: CloseAppListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pad = (24 * resources.displayMetrics.density).toInt()
        val title = TextView(context).apply {
            text = sheetData.title
            textSize = 18f
            gravity = Gravity.CENTER
        }
        val message = TextView(context).apply {
            text = sheetData.message
            gravity = Gravity.CENTER
            setPadding(0, pad / 2, 0, pad / 2)
        }
        val button = Button(context).apply {
            text = sheetData.buttonText
            setOnClickListener {
                if (sheetData.isOkButton) dismiss() else buttonClickListener?.onClick(this@BottomSheetFragmentError)
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(title)
            addView(message)
            addView(button)
        }
    }
}
