/*
 * Array adapter for dropdown rows built from layout_item_dropdown. ArrayAdapter creates or reuses
 * each row and fills in its string. This adapter then recolors the row's tv_names view from the
 * editor fragment's colors, which are read on every getView call.
 */
package app.product

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import app.obtanix.android.R
import java.util.ArrayList

class DropdownArrayAdapter(
    data: ArrayList<String>,
    private val activity: CheckoutFieldEditorFragment,
    context: Context
) : ArrayAdapter<String>(context, R.layout.layout_item_dropdown, data) {

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reused rows come back from the base adapter with their old colors, so colors are set
        // again on every call; rows must contain tv_names or the next line fails.
        val myView = super.getView(position, convertView, parent)

        val textView = myView.findViewById<TextView>(R.id.tv_names)
        textView.setTextColor(activity.textColor.toArgb())
        // The accent color is applied both as a background tint and as a plain background color,
        // so the row shows it either way.
        textView.backgroundTintList =
            ColorStateList.valueOf(activity.accentColor.toArgb())
        textView.setBackgroundColor(activity.accentColor.toArgb())

        return myView
    }
}
