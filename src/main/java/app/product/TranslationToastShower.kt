/*
 * Shows a received string as a short toast, but only while the payment methods fragment is added,
 * since requireContext throws otherwise.
 */
package app.product

import android.widget.Toast
import app.product.PaymentMethodsFragment as PaymentMethodFragment

class TranslationToastShower(private val fragment: PaymentMethodFragment) :
    (String) -> Unit {
    override fun invoke(translation: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
