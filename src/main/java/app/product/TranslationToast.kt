/*
 * Shows a translated text as a short toast, but only while the login fragment is attached.
 */
package app.product

import android.widget.Toast

class TranslationToast(private val fragment: LoginFragment) : (String) -> Unit {
    override fun invoke(translated: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translated, Toast.LENGTH_SHORT).show()
        }
    }
}
