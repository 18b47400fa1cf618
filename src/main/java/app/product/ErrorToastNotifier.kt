package app.product

import android.widget.Toast

/**
 * Shows an error message toast if the owning fragment is still added to its activity.
 */
class ErrorToastNotifier(
	private val fragment: ShippingDetailsFragment
) : (String) -> Unit {
	override fun invoke(errorMsg: String) {
		// requireContext would throw after detach, so messages arriving late are silently dropped.
		if (fragment.isAdded) {
			Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
		}
	}
}
