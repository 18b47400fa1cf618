/*
 * Shows each received message as a short toast, only while the fragment is added, since
 * requireContext throws otherwise.
 */
package app.product

import android.widget.Toast
import androidx.fragment.app.Fragment

class ToastMessageHandler5(private val fragment: Fragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (fragment.isAdded) { Toast.makeText(fragment.requireContext(), p1, Toast.LENGTH_SHORT).show() }
    }
}
