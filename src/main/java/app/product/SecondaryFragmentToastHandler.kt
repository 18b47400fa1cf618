/*
 * Shows each message as a short toast, skipping it while the billing details fragment is not
 * added.
 */
package app.product

import android.widget.Toast

class SecondaryFragmentToastHandler(private val fragment: BillingDetailsFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
