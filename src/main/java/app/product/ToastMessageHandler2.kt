/*
 * Shows each received message as a short Toast on the HomeFragment's context.
 */
package app.product

import android.widget.Toast
import kotlin.jvm.internal.Lambda

class ToastMessageHandler2(
    val item: HomeFragment,
) : Lambda<Unit>(1), (String) -> Unit {
    override operator fun invoke(message: String) {
        Toast.makeText(item.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
