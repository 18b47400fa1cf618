package app.product

import android.widget.Toast

/**
 * Shows a short toast in BillingDetailsFragment if the fragment is still added.
 */
class ShowFragmentToastD(private val owner: BillingDetailsFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // requireContext below throws without an attached context, hence this guard.
        if (owner.isAdded) {
            Toast.makeText(owner.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
