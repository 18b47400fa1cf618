/*
 * Shows each message as a short toast, but only while the fragment is added, because
 * requireContext would otherwise throw.
 */
package app.product

import android.widget.Toast

class ToastOnMessageLambda2(
    private val fragment: AddressFragment
) : (String) -> Unit {

    override fun invoke(message: String) {
        if (fragment.isAdded) {
            Toast.makeText(
                fragment.requireContext(),
                message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
