/*
 * Stateless singleton: for an s0.j_2 and a change mask it either calls z() or passes the s0.j_2
 * into m0.o6_2.b with constants.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda14 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // The skip test needs both conditions, so changed 2 with v() false still falls through to
        // b.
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
