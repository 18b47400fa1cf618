package app.product

import androidx.compose.runtime.Composer

/**
 * Lambda that composes the settings sheet content of the owner.
 */
class RenderLambda(private val owner: SettingsBottomSheet, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Ignores flags and forwards the stored changed value with the lowest bit set.
        owner.settingsSheet(composer, changed or 0x0001)
    }
}
