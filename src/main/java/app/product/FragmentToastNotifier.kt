package app.product

import android.widget.Toast

/**
 * Displays a toast message via the associated [AddressFragment] if it is still attached
 * to its host activity.
 */
class FragmentToastNotifier(
	private val fragment: AddressFragment
) : (String) -> Unit {
	override fun invoke(errorMsg: String) {
		// The isAdded check stops requireContext from throwing. Messages that arrive after detach
		// are discarded.
		if (fragment.isAdded) {
			Toast.makeText(fragment.requireContext(), errorMsg, Toast.LENGTH_SHORT).show()
		}
	}
}
