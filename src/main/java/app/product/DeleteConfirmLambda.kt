/*
 * Opens a SettingsBottomSheet with its screen argument set to "delete" when the fragment's network
 * check passes, and gives the sheet a DeleteUserCallback as its dismiss listener. Offline, nothing
 * opens: the network-offline string is translated and the result goes to ToastMessageHandler3.
 */
package app.product

import android.os.Bundle
import app.obtanix.android.R
import app.language.LanguageUtils

class DeleteConfirmLambda(private val callback: ProfileFragment2) : () -> Unit {

    override fun invoke() {
        val context = callback.requireContext()
        if (callback.isNetworkAvailable(context, callback)) {
            val settingsBottomSheet = SettingsBottomSheet()
            val args = Bundle()
            args.putString("bottom_sheet_screen", "delete")
            settingsBottomSheet.setArguments(args)
            settingsBottomSheet.show(callback.requireActivity().supportFragmentManager, settingsBottomSheet.getTag())
            settingsBottomSheet.dismissListener = DeleteUserCallback(callback)
        } else {
            LanguageUtils.translateFromEnglish(
                callback.getString(R.string.network_offline),
                ToastMessageHandler3(callback)
            )
        }
    }
}
