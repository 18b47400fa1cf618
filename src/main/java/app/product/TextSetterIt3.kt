/*
 * Writes each string passed to invoke into the held MutableState, so the new text replaces the
 * old.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterIt3(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(it: String) {
    state.value = it
  }
}
