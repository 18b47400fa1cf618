/*
 * Shows the received message as a short toast on the billing details fragment.
 */
package app.product

import android.widget.Toast
import kotlin.jvm.internal.Lambda

class ShowToastOnFragment(
    private val fragment: BillingDetailsFragment
) : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(message: String) {
        // Skipped when detached, since requireContext would throw.
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
