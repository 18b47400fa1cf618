package app.product

import android.widget.Toast
import kotlin.jvm.internal.Lambda

/** Shows the received message as a short toast while the fragment is still attached. */
class ShowFragmentToastListener(
    val fragment: LoginFragment,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        // requireContext throws once detached, so the message is dropped instead.
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), p1, Toast.LENGTH_SHORT).show()
        }
    }
}
