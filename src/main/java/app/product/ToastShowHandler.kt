package app.product

import android.widget.Toast

class ToastShowHandler(private val fragment: HomeFragment) : (String) -> Unit {
    /**
     * Needs the fragment attached, because requireContext throws otherwise.
     */
    override fun invoke(translation: String) {
        Toast.makeText(fragment.requireContext(), translation, Toast.LENGTH_SHORT).show()
    }
}
