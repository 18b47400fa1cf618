/*
 * Holds nothing; each invoke with an s0.j_2 and an Int calls z() or hands the s0.j_2 to m0.o6_2.b
 * with fixed values.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda4 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // changed 8 masks to 8 and changed 9 to 9, so both reach b without calling v().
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
