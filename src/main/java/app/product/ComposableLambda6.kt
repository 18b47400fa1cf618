/*
 * Function object with no fields: invoke receives an s0.j_2 and an Int and ends in z() or in
 * m0.o6_2.b with constants.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda6 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // changed 18 (10010) masks to 2, because bit 4 lies outside 0xB, so v() is consulted.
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
