/*
 * Holds a Boolean callback and passes every value it is invoked with straight to it, unchanged.
 */
package app.product.compose

import kotlin.jvm.functions.Function1

internal class BooleanCallbackRelay(
    private val callback: Function1<Boolean, Unit>,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = callback.invoke(value)
}
