/*
 * Replaces the held state's value with whatever string invoke receives, with no checks or trimming
 * applied.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterIt4(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(it: String) {
    state.value = it
  }
}
