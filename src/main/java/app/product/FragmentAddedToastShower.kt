/*
 * Toasts a message briefly through the billing details fragment, doing nothing once the fragment
 * is no longer added.
 */
package app.product

import android.widget.Toast

class FragmentAddedToastShower(private val fragment: BillingDetailsFragment) :
    Function1<String, Unit> {
    override fun invoke(message: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
