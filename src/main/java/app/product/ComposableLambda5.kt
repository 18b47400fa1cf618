/*
 * Stateless function of an s0.j_2 and an Int that calls z() or m0.f3.b with the result of
 * n0.b_2.a(), an empty string and constants.
 */
package app.product

import kotlin.jvm.internal.Lambda

object ComposableLambda5 : Lambda<Unit>(2), (s0.j_2, Int) -> Unit {
    override fun invoke(
        composer: s0.j_2,
        changed: Int,
    ) {
        if ((changed and 0xB) == 2 && composer.v()) {
            composer.z()
        } else {
            m0.f3.b(
                n0.b_2.a(),
                "",
                null,
                0L,
                composer,
                48,
                12,
            )
        }
    }
}
