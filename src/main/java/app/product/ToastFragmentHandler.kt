/*
 * Shows each received string as a short toast, only while the host fragment is still attached.
 */
package app.product

import android.widget.Toast

class ToastFragmentHandler(private val fragmentHost: ToastHostFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        if (fragmentHost.isAdded) {
            Toast.makeText(fragmentHost.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
