package app.product

/**
 * Passes a Boolean on to the wrapped callback.
 */
class BooleanCallback(val target: (Boolean) -> Unit) : (Boolean) -> Unit {
	/**
	 * Forwards each value unchanged to target and keeps no state.
	 */
	override fun invoke(value: Boolean) {
		target(value)
	}
}
