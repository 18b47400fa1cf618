/*
 * Shows a received string as a short toast, but only while the AddressFragment is added.
 */
package app.product

import android.widget.Toast

class ToastOnMessageLambda(
    private val fragment: AddressFragment
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
