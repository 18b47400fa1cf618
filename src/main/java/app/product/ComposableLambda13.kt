/*
 * Function object of an s0.j_2 and an Int with no state; it ends each call in z() or in m0.o6_2.b.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda13 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // Example: changed 0 masks to 0, so b runs; changed 14 (1110) masks to 1010 = 10, so b
        // runs as well.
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
