/*
 * Shows the received translation string as a short toast, skipped when the translation fragment is
 * not added to an activity.
 */
package app.product

import android.widget.Toast

class FragmentTranslationToast(private val fragment: TranslationFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
