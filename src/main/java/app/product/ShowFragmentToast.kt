package app.product

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Shows a short toast message only if the fragment is currently added.
 *
 * @param owner Fragment on behalf of which the toast is shown.
 */
class ShowFragmentToast(private val owner: Fragment) : (String) -> Unit {
    override fun invoke(text: String) {
        // Skip the toast once the fragment is no longer added.
        if (!owner.isAdded) return
        // requireContext throws without an attached context, so the isAdded check must stay first.
        Toast.makeText(owner.requireContext(), text, Toast.LENGTH_SHORT).show()
    }
}
