/*
 * Wraps a Boolean callback and passes each value to it unchanged; FetchItemAction uses it to hand
 * its handler to fetchItem.
 */
package app.product.compose

import kotlin.jvm.functions.Function1

internal class BooleanCallbackForwarder(
    private val callback: Function1<Boolean, Unit>,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) = callback.invoke(value)
}
