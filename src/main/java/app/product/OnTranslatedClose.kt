package app.product

import android.widget.Toast

/**
 * Shows the server's translated answer to a password-reset request as a toast; the screen closes
 * beside it ([ForgotPasswordObserver]).
 */
class OnTranslatedClose(private val owner: androidx.fragment.app.Fragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        val context = owner.context ?: return
        Toast.makeText(context, translation, Toast.LENGTH_SHORT).show()
    }
}
