/*
 * Shows the given text as a short Toast from ShippingDetailsFragment only while the fragment is
 * added, since requireContext would throw once it is detached.
 */
package app.product

import android.widget.Toast
import androidx.fragment.app.Fragment

class ToastShowLambda(private val fragment: ShippingDetailsFragment) : Function1<String, Unit> {
    override fun invoke(text: String): Unit {
        val fragment: Fragment = fragment
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
        }
        return Unit
    }
}
