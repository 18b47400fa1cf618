/*
 * One shared instance; each call with an s0.j_2 and an Int ends in z() or in m0.o6_2.b with
 * constant arguments.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda11 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // Only bits 0, 1 and 3 of changed count: changed 10 gives 10 and 11 = 10, so b is called
        // without asking v().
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
