/*
 * Binds one multiple-choice option to a row view: the row's checkbox shows the option's name and
 * selected flag, and gets a change listener that holds the whole options list together with that
 * checkbox.
 */
package app.product

import android.view.View
import android.widget.CheckBox
import app.obtanix.android.R
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData

class MultipleOptionRenderer(private val options: ArrayList<MultipleOptionData>) : Function4<Int, MultipleOptionData, MutableList<*>, View, Unit> {
    override fun invoke(position: Int, item: MultipleOptionData, optionsList: MutableList<*>, viewCheckbox: View) {
        val cb = viewCheckbox.findViewById<CheckBox>(R.id.check_box)
        cb.text = item.name

        cb.isChecked = item.isSelected

        cb.setOnCheckedChangeListener(MultipleOptionCheckListener(options, cb))
    }
}
