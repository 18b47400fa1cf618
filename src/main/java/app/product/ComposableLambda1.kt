/*
 * Stateless function object that, given an s0.j_2 and a mask, calls z() or m0.o6_2.b with constant
 * arguments.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda1 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // With 0xB being 1011, changed 6 masks to 2 and v() decides, while changed 3 masks to 3
        // and always reaches b.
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
