/*
 * Writes every received string into the wrapped h1_2 state, overwriting the previous one.
 */
package app.product

import kotlin.jvm.internal.Lambda
import s0.h1_2

class StringStateSetterD(
    private val state: h1_2<String>
) : Lambda(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        state.value = value
    }
}
