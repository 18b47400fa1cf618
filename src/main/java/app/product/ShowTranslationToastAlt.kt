package app.product

import android.widget.Toast

/**
 * Shows a translation toast only if the fragment is still added.
 *
 * @param owner Fragment that owns this toast.
 */
class ShowTranslationToastAlt(private val owner: ShippingMethodFragment) : (String) -> Unit {
    override fun invoke(translatedMessage: String) {
        // Skip the toast once the fragment is no longer added.
        if (!owner.isAdded) return
        val toastMessage = translatedMessage
        // requireContext throws without an attached context, so keep the isAdded check above this
        // call.
        Toast.makeText(owner.requireContext(), toastMessage, Toast.LENGTH_SHORT).show()
    }
}
