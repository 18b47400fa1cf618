/*
 * Composable lambda drawing profileContent for the host. When the masked changed value is 2 and
 * the composer is skipping, it skips the group instead.
 */
package app.product

import androidx.compose.runtime.Composer

class ComposableInvoker(private val host: ProfileFragment2) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 11 != 2 || !composer.skipping) {
            ProfileFragment2.profileContent(host, composer, 8)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
