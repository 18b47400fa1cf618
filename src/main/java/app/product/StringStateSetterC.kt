/*
 * Each string passed in becomes the new value of the h1_2 state holder.
 */
package app.product

import kotlin.jvm.internal.Lambda
import s0.h1_2

class StringStateSetterC(
    private val state: h1_2<String>
) : Lambda(1), Function1<String, Unit> {
    override fun invoke(value: String) {
        state.value = value
    }
}
