/*
 * Shows each message as a short toast, skipping it when the address selection fragment is not
 * added.
 */
package app.product

import android.widget.Toast

class FragmentToastHandler(private val fragment: AddressSelectionFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
