package app.product

import s0.h1_2

/**
 * Sets the value of the supplied state to whatever string it receives.
 */
class StateStringSetter(val state: h1_2<String>) : (String) -> Unit {
	override fun invoke(it: String) {
		// Each call overwrites the state, with no trimming or validation.
		state.value = it
	}
}
