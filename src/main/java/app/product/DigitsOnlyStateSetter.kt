/*
 * Input filter that stores new text only when it consists of digits.
 */
package app.product

import android.text.TextUtils
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

private class DigitsOnlyStateSetter(private val state: MutableState<String>) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(string: String) {
        // Any other input is dropped and the old value stays; an empty string passes this check,
        // so the field can still be cleared.
        if (TextUtils.isDigitsOnly(string)) {
            state.value = string
        }
    }
}
