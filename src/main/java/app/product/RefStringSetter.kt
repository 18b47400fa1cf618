/*
 * Callback that stores each received string in the shared object reference holder.
 */
package app.product

import kotlin.jvm.internal.Ref

class RefStringSetter(private val holder: Ref.ObjectRef<String?>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        holder.element = it
    }
}
