/*
 * Shows a translated message as a short toast, and drops it silently when the address fragment is
 * no longer attached.
 */
package app.product

import android.widget.Toast

class FragmentToast(private val fragment: AddressFragment) : (String) -> Unit {
    override fun invoke(translatedMsg: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translatedMsg, Toast.LENGTH_SHORT).show()
        }
    }
}
