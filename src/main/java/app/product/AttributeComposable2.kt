/*
 * Composable lambda that draws the host fragment's AttributeChips for one attribute, passing the
 * stored flags with the lowest bit always set.
 */
package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.network.models.asyncDashboard.Attribute

class AttributeComposable2(
    private val attributeHost: AttributeFragment,
    private val attribute: Attribute,
    private val flags: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        attributeHost.AttributeChips(attribute, composer, flags or 1)
    }
}
