/*
 * Label content for a billing dropdown row: draws the stored text in the billing fragment's
 * primary color. The color is read from the fragment at every call.
 */
package app.product

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composer

class DropdownLabelItem(private val text: String,private val owner: BillingDetailsFragment) :
    (RowScope,Composer, Int) -> Unit {

    override fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        Text(
            text =text,
            color = owner.primaryColor
        )
    }
}
