/*
 * Passes the result on, then on success records HomeFragment as the current screen.
 */
package app.product

class HomeNavigationCallback(
	val callback: (Boolean) -> Unit,
	val fragment: HomeFragment
) : (Boolean) -> Unit {
	override fun invoke(success: Boolean) {
		callback(success)
		if (success) {
			fragment.productViewModel.setCurrentScreen("HomeFragment")
		}
	}
}
