package app.product

import androidx.compose.runtime.Composable
import app.obtanix.android.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Lambda

class AttributeComposable(
    val host: ProductDetailFragment,
    val attribute: Attribute,
) {

    /** The attribute's option chips, drawn by the host. */
    @Composable
    fun Content() {
        host.AttributeChips(attribute)
    }
}
