package app.product

import androidx.compose.runtime.Composer
import app.obtanix.android.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Lambda

class AttributeComposable(
    val host: AttributeFragment,
    val attribute: Attribute,
) : Lambda<Unit>(2), Function2<Composer?, Int?, Unit> {

    /**
     * Both arguments must be non-null; a null one throws at its !!.
     */
    override fun invoke(p1: Composer?, p2: Int?) {
        // Skip the group when nothing changed and the composer allows skipping.
        if (((((p2!! and 11) == 2 && (p1!!.skipping))))) p1.skipToGroupEnd()
        else {
            host.AttributeChips(attribute, p1, 72);
        }
    }
}
