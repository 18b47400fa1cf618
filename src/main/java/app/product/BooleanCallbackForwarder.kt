/*
 * Wraps a Boolean callback and passes each received flag to it unchanged.
 */
package app.product

class BooleanCallbackForwarder(
	private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
	override fun invoke(filterApplied: Boolean) {
		callback(filterApplied)
	}
}
