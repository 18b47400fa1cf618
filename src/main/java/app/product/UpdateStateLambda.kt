/*
 * Writes each received message into the held state's value.
 */
package app.product

import s0.h1_2

class UpdateStateLambda(private val state: h1_2<String>) : Function1<String, Unit> {
    override fun invoke(message: String) {
        state.value = message
    }
}
