package app.product

import kotlin.jvm.internal.Lambda

object DefaultContentComposable : Lambda(2), Function2<s0.j_2, Int, Unit> {
    /**
     * Mask 11 keeps bits 0, 1 and 3: changed = 2 or 6 gives 2; changed = 3 always draws.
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
