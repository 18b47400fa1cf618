/*
 * Displays the given text as a short toast when the host fragment is added, and drops it
 * otherwise.
 */
package app.product

import android.widget.Toast

class ToastFragmentHandlerTwo(private val fragmentHostTwo: ToastHostFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        if (fragmentHostTwo.isAdded) {
            Toast.makeText(fragmentHostTwo.requireContext(), it, Toast.LENGTH_SHORT).show()
        }
    }
}
