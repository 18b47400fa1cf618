/*
 * Single instance with no state that, for an s0.j_2 and an Int, calls z() or forwards the s0.j_2
 * to m0.o6_2.b.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda7 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // Only a masked value of exactly 2 can lead to z(): changed 34 (100010) masks to 2, while
        // changed 35 masks to 3.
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
