/*
 * Forwards each received refresh flag unchanged to the wrapped callback.
 */
package app.product

class FlagCallbackForwarder(
	private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
	override fun invoke(forceRefresh: Boolean) {
		callback(forceRefresh)
	}
}
