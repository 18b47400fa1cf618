/*
 * Zero-argument function that does nothing; INSTANCE is shared because it holds no state.
 */
package app.product

import kotlin.jvm.internal.Lambda

class UnitResultProvider : Lambda<Unit>(0), Function0<Unit> {
    companion object {
        val INSTANCE = UnitResultProvider()
    }

    override operator fun invoke() {
        return Unit
    }
}
