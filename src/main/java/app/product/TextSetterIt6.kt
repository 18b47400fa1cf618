/*
 * Stores every string handed to invoke in the held state unchanged, replacing the value kept
 * before.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterIt6(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(it: String) {
    state.value = it
  }
}
