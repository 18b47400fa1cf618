/*
 * Stateless object; its invoke takes an s0.j_2 and an Int and either calls z() or passes the
 * s0.j_2 to m0.o6_2.b.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda8 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // If v() returns false, b is called even when changed masks to 2, as with changed 2.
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
