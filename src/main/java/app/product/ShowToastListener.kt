package app.product

import android.widget.Toast
import kotlin.jvm.internal.Lambda

/** Shows the received message as a short toast. */
class ShowToastListener(
    val owner: HomeFragment,
) : Lambda<Unit>(1), Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        // requireContext throws if the fragment is detached, so skip the toast then.
        if (!owner.isAdded) return
        Toast.makeText(owner.requireContext(), p1, Toast.LENGTH_SHORT).show()
    }
}
