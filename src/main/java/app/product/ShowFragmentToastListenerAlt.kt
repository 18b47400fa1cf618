/*
 * Shows each received message as a short toast, but only while the product detail fragment is
 * added, because requireContext throws when it is detached.
 */
package app.product

import android.widget.Toast
import kotlin.jvm.internal.Lambda

class ShowFragmentToastListenerAlt(
    val host: ProductDetailFragment,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        if (host.isAdded) {
            Toast.makeText(host.requireContext(), p1, Toast.LENGTH_SHORT).show()
        }
    }
}
