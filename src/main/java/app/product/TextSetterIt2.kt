/*
 * One-argument callback storing every string it is given into the wrapped state, overwriting the
 * old one.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class TextSetterIt2(
    private val state: MutableState<String>
) : Lambda<Unit>(1), Function1<String, kotlin.Unit> {
  public override operator fun invoke(it: String) {
    state.value = it
  }
}
