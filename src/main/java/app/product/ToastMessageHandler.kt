/*
 * Shows each received translation as a short toast, only while the login fragment is attached,
 * since requireContext throws otherwise.
 */
package app.product

import android.widget.Toast

class ToastMessageHandler(private val fragment: LoginFragment) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
