/*
 * Shows the given message as a short toast, but only while the address selection fragment is
 * attached.
 */
package app.product

import android.widget.Toast

class BillingFragmentToast(
    private val fragment: AddressSelectionFragment
) : (String) -> Unit {
    override fun invoke(msg: String) {
        val frag = fragment
        // requireContext throws once the fragment is detached, so the toast is skipped then.
        if (frag.isAdded) {
            Toast.makeText(frag.requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }
}
