/*
 * Shows each received message as a short toast, only while the shipping details fragment is
 * attached.
 */
package app.product

import android.widget.Toast

class ToastOnFragment(private val fragment: ShippingDetailsFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
