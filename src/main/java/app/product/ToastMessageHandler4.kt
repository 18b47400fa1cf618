/*
 * Shows a short toast only while the fragment is added, so requireContext is never called when it
 * is detached.
 */
package app.product

import android.widget.Toast

class ToastMessageHandler4(private val fragment: AddressSelectionFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
