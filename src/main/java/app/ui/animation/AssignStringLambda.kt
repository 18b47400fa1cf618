/*
 * Callback that stores each received string in a shared Ref, overwriting any earlier value.
 */
package app.ui.animation

import kotlin.jvm.internal.Ref

class AssignStringLambda(val result: Ref.ObjectRef<String>) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        result.element = p1
    }
}
