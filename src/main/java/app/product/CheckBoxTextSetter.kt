/*
 * Function object that puts each string it receives into the wrapped checkbox's label.
 */
package app.product

import android.widget.CheckBox

class CheckBoxTextSetter(private val checkBox: CheckBox) : (String) -> Unit {

    override fun invoke(it: String) {
        checkBox.text = it
    }
}
