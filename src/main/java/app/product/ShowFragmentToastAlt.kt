package app.product

import android.widget.Toast

/**
 * Shows a short toast only if the fragment is still added.
 *
 * @param owner Fragment that owns this toast.
 */
class ShowFragmentToastAlt(private val owner: PaymentMethodsFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // Skip the toast once the fragment is no longer added.
        if (!owner.isAdded) return
        val toastMessage = message
        // requireContext throws without an attached context, so the isAdded check must stay first.
        Toast.makeText(owner.requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
    }
}
