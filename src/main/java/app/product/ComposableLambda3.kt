/*
 * Single shared function of an s0.j_2 and an Int that ends in either z() or m0.o6_2.b with
 * constant arguments.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda3 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // Bit 2 is ignored by the mask, so changed 2 and changed 6 are treated alike; changed 7
        // masks to 3 and goes to b.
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
