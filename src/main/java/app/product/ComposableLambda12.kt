/*
 * Singleton with no fields whose invoke picks between z() on the given s0.j_2 and a call to
 * m0.o6_2.b with fixed values.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda12 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // The && short-circuits, so v() is queried only when the masked value is 2, as for changed
        // 2 or 6.
        if ((changed and 0xB) == 2 && composer.v()) {
            composer.z()
        } else {
            m0.o6_2.b(
                "",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                6,
                0,
                131070,
            )
        }
    }
}
