/*
 * Shows each error message as a short toast, but only while the address fragment is attached.
 */
package app.product

import android.widget.Toast

class ShowErrorToastLambda(private val fragment: AddressSelectionFragment) : (String) -> Unit {
    override operator fun invoke(it: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
