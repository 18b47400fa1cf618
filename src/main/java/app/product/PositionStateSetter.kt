/*
 * Layout callback that overwrites state on each call, so anything reading the state recomposes
 * when the element is laid out with a different size.
 */
package app.product

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Lambda

private class PositionStateSetter(private val state: MutableState<Size?>) : Lambda(1), Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Stores the measured layout size of the positioned element
        state.value = Size(bi.b1_2.H(coordinates.a()))
    }
}
