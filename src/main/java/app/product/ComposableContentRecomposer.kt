/*
 * Calls the settings sheet's exitSheet again with the stored flags.
 */
package app.product

import androidx.compose.runtime.Composer

class ComposableContentRecomposer(
    private val host: SettingsBottomSheet,
    private val changed: Int
) : (Composer?, Int) -> Unit {
    override fun invoke(composer: Composer?, changedFlags: Int) {
        // Sets the lowest bit of the stored flags, so 6 becomes 7; the flags passed in are
        // ignored.
        host.exitSheet(composer, changed or 1)
    }
}
