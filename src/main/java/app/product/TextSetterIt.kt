/*
 * Callback that writes each received string into the held MutableState, replacing its previous
 * value.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterIt(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(it: String) {
    state.value = it
  }
}
