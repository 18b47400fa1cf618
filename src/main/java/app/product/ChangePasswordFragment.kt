/*
 * Builds its binding from the inflated layout, labels the form, and listens both to the form's
 * submit and to the view model's changePasswordResult. onChangePassword checks the values locally,
 * so only a passing set reaches the view model. It shows the progress bar before the request goes
 * out.
 */
package app.product

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.databinding.ChangePasswordBinding2
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.repository.ProfileRepository
import app.state.ServiceLocator
import app.viewmodel.ProfileViewModel
import com.obvomex.baselibrary.changePassword.AMSChangePasswordView
import q6.AppHelpers

/**
 * The account menu's change-password screen: the form's three fields are checked here (none empty,
 * the new one typed twice alike), then the current and new password go to the store's customer
 * endpoint with the signed-in user's token; [PasswordChangeObserver] shows the answer.
 */
class ChangePasswordFragment : BaseFragment<ProfileViewModel, ChangePasswordBinding2, ProfileRepository>(),
    AMSChangePasswordView.Listener {

    override val application: Application get() = requireActivity().application

    override val navigator: ProfileRepository get() = ProfileRepository(ServiceLocator.create(disposables))

    override fun getViewModelClass(): Class<ProfileViewModel> = ProfileViewModel::class.java

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): ChangePasswordBinding2 {
        val view = layoutInflater.inflate(R.layout.fragment_change_password, parent, false)
        // Both views are required: the !! below throws if the layout lacks either.
        val form = ViewBindings.findChildViewById<AMSChangePasswordView>(view, R.id.ams_change_password)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
        return ChangePasswordBinding2(view as RelativeLayout, form!!, progressBar!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val form = getBinding().changePasswordView
        form.currentPasswordField.hint = getString(R.string.password)
        form.newPasswordField.hint = getString(R.string.new_password)
        // Both new-password fields share the same hint.
        form.confirmPasswordField.hint = getString(R.string.new_password)
        form.saveButton.text = getString(R.string.save)
        form.setListener(this)
        getViewModel().changePasswordResult.observe(viewLifecycleOwner, PasswordChangeObserver(this))
    }

    override fun onChangePassword(currentPassword: String, newPassword: String, confirmPassword: String) {
        val form = getBinding().changePasswordView
        when {
            // Blank also covers spaces only. An empty confirmation with a filled new password
            // fails as a mismatch below instead.
            currentPassword.isBlank() || newPassword.isBlank() -> form.showError(getString(R.string.empty_password))
            // The comparison is exact and case-sensitive.
            newPassword != confirmPassword -> form.showError(getString(R.string.password_mismatch))
            else -> {
                // Clears an earlier error before the request.
                form.showError(null)
                AppHelpers.hideKeyboard(this)
                getBinding().progressBar.visibility = View.VISIBLE
                if (ApiData.instance == null) ApiData.instance = ApiData()
                val context = requireContext()
                val login = ApiData.loadLoginData(context)
                // This is the same user-profile URL that billing updates use; !! throws when the
                // default data lacks it.
                val url = ApiData.loadDefaultData(context).api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
                // The confirmation is checked only here and is not sent.
                val body = hashMapOf<String, Any>("old_password" to currentPassword, "new_password" to newPassword)
                getViewModel().changePassword(url, "${login?.token_type} ${login?.access_token}", body)
            }
        }
    }

    /** After a change, back to the screen below (the account menu). */
    fun handleBackButtonClick(button: com.obvomex.baselibrary.titlebar.AMSTitleBar.LeftButton, fragment: ChangePasswordFragment) =
        setTitleBarButton(button, fragment)
}
