/*
 * Shows the translated text as a short toast, skipped when the login fragment is no longer added.
 */
package app.product

import android.widget.Toast

class ShowTranslationToastLambda(private val fragment: LoginFragment) : (String) -> Unit {
    override operator fun invoke(translation: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
