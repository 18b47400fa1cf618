/*
 * TextWatcher that ignores the before-change and on-change callbacks and passes the edited text as
 * a String to the callback once each edit finishes, skipping it when the Editable is null.
 */
package app.product

import android.text.Editable
import android.text.TextWatcher

class AfterTextChangedWatcher(private val callback: (String) -> Unit) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            callback(it.toString())
        }
    }
}
