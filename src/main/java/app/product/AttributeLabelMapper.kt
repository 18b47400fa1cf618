/*
 * Turns an attribute into one line of label text; INSTANCE is a single shared instance, since the
 * mapper keeps no state.
 */
package app.product

import app.obtanix.android.network.models.asyncDashboard.Attribute
import kotlin.jvm.internal.Lambda

class AttributeLabelMapper : Lambda<String>(1), Function1<Attribute, String> {
    companion object {
        val INSTANCE = AttributeLabelMapper()
    }

    override fun invoke(attribute: Attribute): String {
        // Name Size with default value M gives "Size: M".
        return "${attribute.name}: ${attribute.defaultSelectedValue}"
    }
}
