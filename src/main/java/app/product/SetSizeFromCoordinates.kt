package app.product

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.toSize

/* Logic: layout-callback — writes a Size value into a state holder. */
class SetSizeFromCoordinates(private val state: MutableState<Size?>) : Function1<LayoutCoordinates, Unit> {
    /**
     * Converts the integer pixel size to a float Size and replaces the previous value on every
     * layout pass.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        state.value = coordinates.size.toSize()
    }
}
