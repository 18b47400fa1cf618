/*
 * Zero-argument action that, each time it runs, calls a on the held onChange object with 0.
 */
package app.product.compose

import kotlin.jvm.functions.Function0
import q1.a_2

internal class ClearSelectionAction(private val onChange: a_2) : Function0<Unit> {
    override fun invoke() {
        onChange.a(0)
    }
}
