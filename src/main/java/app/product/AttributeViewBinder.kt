/*
 * Binds one attribute row: the label is coloured and filled with the translated name text, then
 * the row's ComposeView renders AttributeComposable for this fragment and attribute.
 */
package app.product

import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Attribute
import app.language.LanguageUtils

class AttributeViewBinder(private val fragment: ProductDetailFragment) : (Int, Attribute, List<*>, View) -> Unit {
    override fun invoke(
        i: Int,
        attribute: Attribute,
        list: List<*>,
        view: View
    ) {
        val labelTextView = view.findViewById<TextView>(R.id.tv_variation_label)
        val composeView = view.findViewById<ComposeView>(R.id.compose_view)

        // labelColor is a Compose colour, so it is converted to an ARGB int for the TextView.
        labelTextView.setTextColor(fragment.labelColor.toArgb())

        // An Int or String name becomes its text, e.g. 12 gives "12"; anything else, null
        // included, gives an empty label.
        val nameText = when (attribute.name) {
            is Int -> attribute.name.toString()
            is String -> attribute.name.toString()
            else -> ""
        }

        LanguageUtils.translate(nameText, TextViewSetterTwo(labelTextView))

        composeView.setContent {
            AttributeComposable(fragment, attribute).Content()
        }
    }
}
