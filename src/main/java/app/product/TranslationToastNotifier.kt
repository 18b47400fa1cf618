package app.product

import android.widget.Toast

/**
 * Displays a short toast message whenever a new localized label is available
 * for the [EditProfileFragment].
 */
class TranslationToastNotifier(
	private val fragment: EditProfileFragment
) : (String) -> Unit {
	override fun invoke(message: String) {
		// requireContext would throw once detached, so messages arriving after that are dropped.
		if (fragment.isAdded) {
			Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
		}
	}
}
