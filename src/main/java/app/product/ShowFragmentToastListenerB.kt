/*
 * Shows each received message as a short toast, but only while the shipping details fragment is
 * added, because requireContext throws when it is detached.
 */
package app.product

import android.widget.Toast
import kotlin.jvm.internal.Lambda

class ShowFragmentToastListenerB(
    val fragment: ShippingDetailsFragment,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), p1, Toast.LENGTH_SHORT).show()
        }
    }
}
