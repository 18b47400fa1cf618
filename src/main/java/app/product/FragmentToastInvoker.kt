/*
 * Shows each message as a short toast, but only while the fragment is added, so requireContext()
 * is never called on a detached fragment.
 */
package app.product

import android.widget.Toast

class FragmentToastInvoker(private val fragment: ShippingDetailsFragment) : Function1<String, Unit> {
        override fun invoke(msg: String) {
            if (fragment.isAdded) {
                Toast.makeText(
                    fragment.requireContext(),
                    msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
