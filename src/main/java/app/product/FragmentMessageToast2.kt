/*
 * Shows each message as a short toast from the billing fragment, dropping it when the fragment is
 * no longer added.
 */
package app.product

import android.widget.Toast

class FragmentMessageToast2(private val fragment: BillingDetailsFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
