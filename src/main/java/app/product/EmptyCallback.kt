package app.product

import kotlin.jvm.internal.Lambda

/** Callback that does nothing. */
object EmptyCallback : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Invoking it has no effect; being an object, one shared instance exists.
     */
    override fun invoke() {
    }
}
