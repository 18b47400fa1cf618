/*
 * No fields and one entry point: given an s0.j_2 and an Int it calls z() or m0.o6_2.b with fixed
 * arguments.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda9 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // changed 11 masks to 11 and changed 15 masks to 11 as well, so both go to b.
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
