package app.product

import s0.h1_2

/**
 * Updates the backing state with the provided string value.
 */
class StringStateSetter6(
	private val state: h1_2<String>
) : (String) -> Unit {
	override fun invoke(newPassword: String) {
		// The value is stored as is. An empty string is kept, not rejected.
		state.value = newPassword
	}
}
