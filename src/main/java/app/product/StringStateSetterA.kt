/*
 * Writes each received string into the h1_2 state holder, replacing its value.
 */
package app.product

import kotlin.jvm.internal.Lambda
import s0.h1_2

class StringStateSetterA(
    private val state: h1_2<String>
) : Lambda(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        state.value = value
    }
}
