/*
 * Shows each message it receives as a short toast, using the profile fragment's context, so the
 * fragment must be attached.
 */
package app.product

import android.widget.Toast
import kotlin.jvm.functions.Function1

class ToastMessageHandler3(private val fragment: ProfileFragment2) : Function1<String, Unit> {
    override fun invoke(message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
