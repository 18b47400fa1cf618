/*
 * Dropdown row content that draws the stored text in the shipping fragment's primary color. The
 * color is read from the fragment each time the row is drawn.
 */
package app.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer

class DropdownItemContent(
    private val text: String,
    private val owner: ShippingDetailsFragment
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        Text(
            text = text,
            color = owner.primaryColor
        )
    }
}
