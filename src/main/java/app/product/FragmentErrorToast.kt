/*
 * Shows an error message as a short toast for the billing details fragment, and does nothing when
 * it is not attached.
 */
package app.product

import android.widget.Toast

class FragmentErrorToast(
    private val fragment: BillingDetailsFragment
) : (String) -> Unit {
    override fun invoke(it: String) {
        val frag = fragment
        if (!frag.isAdded) return
        Toast.makeText(frag.requireContext(), it, Toast.LENGTH_SHORT).show()
    }
}
