/*
 * Compose body that skips when the composer allows it; otherwise it passes the fragment's icon
 * tint, an empty string and the composer to one composable call.
 */
package app.product

import androidx.compose.runtime.Composer

class ComposeBodyLambda(
    val fragment: BillingDetailsFragment
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Skip recomposition when nothing has changed
        if (changed and 0b1011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            m0.f3.b(
                n0.b_2.a(),
                "",
                null,
                fragment.iconTint,
                composer,
                48,
                4
            )
        }
    }
}
