/*
 * Every string passed in becomes the new value of the wrapped state, with no trimming or
 * validation.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterString2(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(string: String) {
    state.value = string
  }
}
