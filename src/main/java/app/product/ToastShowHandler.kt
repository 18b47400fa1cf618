/*
 * Shows a short toast with the text, returning early when the home fragment is detached.
 */
package app.product

import android.widget.Toast

class ToastShowHandler(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        if (!fragment.isAdded) return
        Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
    }
}
