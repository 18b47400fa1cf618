/*
 * Reacts to the outcome of the language bottom sheet. On confirm it runs the caller's confirm
 * action, detaches itself from the sheet, dismisses the sheet and then starts AnimationActivity
 * with the chosen language. On cancel it forwards to the cancel callback.
 */
package app.product

import android.content.Intent
import app.listener.BottomSheetDismissListener as DismissCallback
import app.obtanix.android.ui.activities.AnimationActivity
import app.product.BottomSheetDialog as SettingsBottomSheet

class LanguageChangeCallback(
    private val onLanguageChangeConfirm: () -> Unit,
    private val settingsSheet: SettingsBottomSheet,
    private val languageFragment: LanguageFragment,
    private val languageCode: String,
    private val languageName: String,
    private val onCancel: (() -> Unit)?
) : DismissCallback {

    override fun onConfirm() {

        onLanguageChangeConfirm()

        // The listener is cleared first, so the sheet no longer holds this callback when dismiss
        // runs.
        settingsSheet.dismissListener = null

        settingsSheet.dismiss()

        val intent = Intent(
            languageFragment.requireContext(),
            AnimationActivity::class.java
        )

        // Only the part before the first hyphen is sent, so "pt-BR" becomes "pt". A code without a
        // hyphen is sent whole.
        intent.putExtra(
            "selected_language_code",
            languageCode.split("-")[0]
        )

        intent.putExtra(
            "selected_language_name",
            languageName
        )

        languageFragment.startActivity(intent)
    }

    override fun onCancel() {

        onCancel!!.invoke()
    }
}
