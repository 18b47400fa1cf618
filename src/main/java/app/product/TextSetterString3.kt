/*
 * Sets the held MutableState to each string given to invoke, overwriting the value it held before.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterString3(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(string: String) {
    state.value = string
  }
}
