/*
 * Shows a message as a short toast for the billing details fragment, only while it is added.
 */
package app.product

import android.widget.Toast

class ToastMessageHandlerAlt(private val fragment: BillingDetailsFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
