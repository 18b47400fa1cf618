/*
 * Runs when the dismiss callback fires. It reads the stored login and profile data, shows the
 * progress bar, builds the delete-user URL, id and token, and passes them to the profile view
 * model's profileDeleteUserCoroutine. onCancel does nothing.
 */
package app.product

import android.view.View
import app.callback.DismissCallback
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.ApiVersionInfo
import app.obtanix.android.network.models.defaultData.DefaultData
import app.viewmodel.profileDeleteUserCoroutine

class DeleteUserCallback(
    private val fragment: DeleteAccountFragment
) : DismissCallback {
    override fun onDismiss() {
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val loginData = ApiData.loadLoginData(fragment.requireContext())
        fragment.binding.progressBar.visibility = View.VISIBLE
        val viewModel = fragment.profileViewModel
        fun apiVersionInfo(dd: DefaultData?) = dd?.api_version_info
        fun apiDeleteUser(av: ApiVersionInfo?) = av?.api_ams_wc_delete_user
        // Any null along defaultData, api_version_info or api_ams_wc_delete_user makes toString
        // return the text "null", and that text is then sent as the URL.
        fun defaultApiDeleteUser(arg: DefaultData?): String =
            apiDeleteUser(apiVersionInfo(arg))?.apiUrl.toString()
        val url = defaultApiDeleteUser(fragment.defaultData)
        if (ApiData.instance == null) ApiData.instance = ApiData()
        val userProfileData = ApiData.loadUserProfileData(fragment.requireContext())
        // With no stored profile, id becomes the text "null".
        val id = userProfileData?.id.toString()
        // Token type, a space, then access token, for example "Bearer abc"; each missing part
        // becomes "null".
        val token = loginData?.token_type + " " + loginData?.access_token
        viewModel.profileDeleteUserCoroutine(url, id, token)
    }
    override fun onCancel() {}
}
