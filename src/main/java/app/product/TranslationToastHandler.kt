/*
 * Displays the translated message as a short toast when the login fragment is attached, and
 * silently drops it otherwise.
 */
package app.product

import android.widget.Toast

class TranslationToastHandler(private val translationFragment: LoginFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        if (translationFragment.isAdded) {
            Toast.makeText(translationFragment.requireContext(), translation, Toast.LENGTH_SHORT)
                .show()
        }
    }
}
