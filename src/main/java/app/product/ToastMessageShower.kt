/*
 * Shows each message as a short toast using the home fragment's context.
 */
package app.product

import android.widget.Toast

class ToastMessageShower(private val fragment: HomeFragment) : Function1<String, Unit> {
        override fun invoke(msg: String) {
            Toast.makeText(fragment.requireContext(), msg, Toast.LENGTH_SHORT).show()
        }
    }
