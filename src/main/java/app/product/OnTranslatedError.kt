package app.product

import android.widget.Toast

/** Shows the translated "something went wrong" of a failed password-reset request as a toast. */
class OnTranslatedError(private val owner: androidx.fragment.app.Fragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        val context = owner.context ?: return
        Toast.makeText(context, translation, Toast.LENGTH_SHORT).show()
    }
}
