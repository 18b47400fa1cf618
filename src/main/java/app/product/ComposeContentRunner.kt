package app.product

import androidx.compose.runtime.Composer

/**
 * Composable lambda that skips itself when the changed flags and composer allow it; otherwise it
 * calls the host's renderContent with 8.
 */
class ComposeContentRunner(private val host: CartFragment2) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            host.renderContent(composer, 8)
        }
    }
}
