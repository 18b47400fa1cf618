/*
 * Shows a message as a short toast through the home fragment's context; requireContext throws if
 * the fragment is detached.
 */
package app.product

import android.widget.Toast

class FragmentToastShower2(private val fragment: HomeFragment) : Function1<String, Unit> {
    override fun invoke(message: String) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
