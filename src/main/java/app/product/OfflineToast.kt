/*
 * Shows a translated text as a short toast, and returns early when the home fragment is detached
 * because requireContext would throw.
 */
package app.product

import android.widget.Toast

class OfflineToast(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(translated: String) {
        if (!fragment.isAdded) return
        Toast.makeText(fragment.requireContext(), translated, Toast.LENGTH_SHORT).show()
    }
}
