package app.product

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable

class ShippingFormContent(
    private val `fragment`: ShippingDetailsFragment
) {
  /** The drop-down arrow of the shipping form's pickers, in the fragment's accent colour. */
  @Composable
  fun Content() {
    Icon(Icons.Filled.ArrowDropDown, "", tint = `fragment`.accentColor)
  }
}
