package app.product

import android.widget.Toast

class TranslationToastLambda(
    private val fragment: ShippingMethodFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        // Requires the fragment to be added, because requireContext throws otherwise.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
        }
    }
}
