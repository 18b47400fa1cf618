/*
 * Flips the held flag only when the list is non-null with at least one item; otherwise the flag is
 * unchanged.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleOnEmptyList(
    private val list: ArrayList<String>?,
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<kotlin.Unit> {
  public override operator fun invoke() {
    if (list != null) {
      if (list.isNotEmpty()) {
        flag.value = !flag.value
      }
    }
  }
}
