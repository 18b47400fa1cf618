/*
 * Holds no state; for an s0.j_2 and an Int it calls either z() or m0.o6_2.b with fixed values.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda10 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // z() runs only when changed and 11 equals 2 and v() is true: changed 2 or 6 qualifies,
        // but changed 1 never does.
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
