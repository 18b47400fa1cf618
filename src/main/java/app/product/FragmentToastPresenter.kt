package app.product

import android.widget.Toast

/**
 * Shows an error message via [Toast] when [isAdded] is true on the supplied fragment.
 */
class FragmentToastPresenter(
	private val fragment: BillingDetailsFragment
) : (String) -> Unit {
	override fun invoke(errorMsg: String) {
		// Without this guard requireContext throws after detach, so such messages are simply not
		// shown.
		if (fragment.isAdded) {
			Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
		}
	}
}
