/*
 * Zero-argument callback that sets the held boolean state to false, whatever its current value.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ResetBooleanState(
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<kotlin.Unit> {
  public override operator fun invoke() {
    flag.value = false
  }
}
