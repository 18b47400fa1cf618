/*
 * Binds one multiple-choice option to a row: the checkbox takes the editor fragment's text and
 * background colors, the option's name and selected state, and a toggle listener over the shared
 * options list.
 */
package app.product

import androidx.compose.ui.graphics.toArgb
import android.view.View
import android.widget.CheckBox
import app.obtanix.android.R
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData

class CheckboxItemBinder(
	val adapter: CheckoutFieldEditorFragment,
	val options: ArrayList<MultipleOptionData>
) : (Int, MultipleOptionData, List<*>, View) -> Unit {
	override fun invoke(
		position: Int,
		item: MultipleOptionData,
		itemStates: List<*>,
		itemView: View
	) {
		val checkBox = itemView.findViewById<CheckBox>(R.id.check_box)
		checkBox.setTextColor(adapter.textColor.toArgb())
		checkBox.setBackgroundColor(adapter.backgroundColor.toArgb())
		checkBox.text = item.name
		checkBox.isChecked = item.isSelected
		// Replaces any listener left from an earlier bind.
		checkBox.setOnCheckedChangeListener(
			MultipleOptionToggleListener(options, checkBox)
		)
	}
}
