/*
 * No state is kept here; invoke takes an s0.j_2 and an Int and calls either z() or m0.o6_2.b with
 * fixed arguments.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda2 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        // changed and 0xB keeps bits 0, 1 and 3; the value 2 needs bit 1 set and bits 0 and 3
        // clear, as in changed 6.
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
