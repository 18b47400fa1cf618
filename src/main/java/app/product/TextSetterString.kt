/*
 * Callback that assigns each received string to the held MutableState as is, replacing the earlier
 * value.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterString(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(string: String) {
    state.value = string
  }
}
