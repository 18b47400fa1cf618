/*
 * Wraps a Boolean callback: a true value first resets and reloads the bookmark view model, then
 * every value is forwarded.
 */
package app.product

class SettingsToggleCallback(
	private val fragment: PostComposeListFragment,
	private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
	override fun invoke(newValue: Boolean) {
		if (newValue) {
			fragment.bookmarkViewModel.reset()
			fragment.bookmarkViewModel.reload()
		}
		callback(newValue)
	}
}
