/*
 * Calls SettingsBottomSheet.logoutSheet for the stored sheet with the stored flag's lowest bit
 * set; the incoming flags are not forwarded.
 */
package app.product

import androidx.compose.runtime.Composer

class DialogContentWrapper(private val dialog: SettingsBottomSheet, private val flag: Int) :
    (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SettingsBottomSheet.logoutSheet(dialog, composer, flag or 1)
    }
}
