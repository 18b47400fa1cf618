/*
 * Callback that casts its value to String and sets it as the input layout's hint.
 */
package app.product

import com.google.android.material.textfield.TextInputLayout

class HintSetter(
    private val layout: TextInputLayout
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        layout.setHint(value as String)
    }
}
