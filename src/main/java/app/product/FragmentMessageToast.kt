/*
 * Shows a received string as a short toast, but only while the BillingDetailsFragment is added.
 */
package app.product

import android.widget.Toast

class FragmentMessageToast(
    private val fragment: BillingDetailsFragment
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
