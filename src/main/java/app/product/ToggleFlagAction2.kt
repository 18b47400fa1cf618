/*
 * Flips the fragment's radioDefaultSelection and the held flag together on each call, keeping them
 * in step.
 */
package app.product

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class ToggleFlagAction2(
    private val `fragment`: ShippingDetailsFragment,
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<kotlin.Unit> {
  public override operator fun invoke() {
    // The two values stay matched only if they start out equal.
    `fragment`.radioDefaultSelection = !`fragment`.radioDefaultSelection
    flag.value = !flag.value
  }
}
