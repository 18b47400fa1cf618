/*
 * Shows a message as a short toast only while the address fragment is added, since requireContext
 * throws on a detached fragment.
 */
package app.product

import android.widget.Toast

class FragmentAddedToast(private val fragment: AddressFragment) :
    (String) -> Unit {
    override fun invoke(message: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
