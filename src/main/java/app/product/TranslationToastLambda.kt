package app.product

import android.widget.Toast

class TranslationToastLambda(
    private val fragment: ShippingMethodFragment
) : Function1<String, Unit> {
    override fun invoke(translation: String) {
        val string_it = translation
        val fragment = this.fragment
        // Requires the fragment to be added, because requireContext throws otherwise. 0 means
        // LENGTH_SHORT.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), string_it, 0).show()
        }
    }
}
