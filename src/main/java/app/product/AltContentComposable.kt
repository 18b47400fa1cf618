package app.product

import kotlin.jvm.internal.Lambda

object AltContentComposable : Lambda(2), Function2<s0.j_2, Int, Unit> {
    /**
     * Example: changed = 10 masks to 10, not 2, so the empty text is drawn regardless of composer.
     */
    override fun invoke(composer: s0.j_2, changed: Int) {
        // Draw an empty text unless the composer may skip this group
        if ((changed and 11) != 2 || !composer.v()) {
            m0.o6_2.b(
                "", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
        } else {
            composer.z()
        }
    }
}
