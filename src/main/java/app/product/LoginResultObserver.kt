/*
 * Updates the login screen from a verify-user Resource and hides the progress bar first. It then
 * does one of three things: moves loginView to the verified state, with or without registration;
 * shows a translated valid_email toast; or flags an error and translates its message.
 */
package app.product

import android.view.View
import app.obtanix.android.R
import app.obtanix.android.network.models.login.VerifyUserData
import androidx.lifecycle.Observer
import app.databinding.LoginBinding
import loginview.DialogDismissHandler
import app.network.Resource
import app.language.LanguageUtils

class LoginResultObserver(private val fragment: LoginFragment) : Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        // A null resource changes nothing, not even the progress bar.
        if (value != null) {
            val binding = fragment.getBinding() as LoginBinding
            binding.progressBar.visibility = View.GONE
            if (value is Resource.Success<*>) {
                // The Success payload must be a VerifyUserData or this cast throws. A non-empty
                // user_login shows the verified view with registration hidden.
                val userLogin = (value.value as VerifyUserData).getUser_login()
                if (userLogin != null && userLogin.length != 0) {
                    val loginView = binding.loginView
                    loginView.isUserVerified = true
                    loginView.showRegistration = false
                    loginView.refresh()
                } else {
                    val defaultData = fragment.defaultData
                    val service = defaultData.service
                    // For service 5, registration needs an account_settings entry whose id is
                    // woocommerce_enable_myaccount_registration and whose value is yes. A null
                    // list gives null here, which counts as not allowed.
                    if (service == 5) {
                        val accountSettings = fragment.defaultData.account_settings
                        val allowed = accountSettings?.any { it.id == "woocommerce_enable_myaccount_registration" && it.value == "yes" }
                        if (allowed == true) {
                            val loginView = binding.loginView
                            loginView.isUserVerified = true
                            loginView.showRegistration = true
                            loginView.refresh()
                        } else {
                            binding.progressBar.visibility = View.GONE
                            LanguageUtils.translateFromEnglish(fragment.getString(R.string.valid_email), TranslationToast(fragment))
                        }
                    } else {
                        // Every other service value decides through the ams_users_can_register
                        // flag instead.
                        val canRegister = fragment.defaultData.ams_users_can_register
                        if (canRegister) {
                            val loginView = binding.loginView
                            loginView.isUserVerified = true
                            loginView.showRegistration = true
                            loginView.refresh()
                        } else {
                            binding.progressBar.visibility = View.GONE
                            LanguageUtils.translateFromEnglish(
                                fragment.getString(R.string.valid_email),
                                TranslationToast(fragment)
                            )
                        }
                    }
                }
            } else {
                // Any non-Success resource marks loginView as errored. It translates the message
                // from loginView.state, or an empty string when either the state or the message is
                // null, with a DialogDismissHandler receiving the result.
                val loginView = binding.loginView
                loginView.hasError = true
                val message = loginView.state?.message ?: ""
                LanguageUtils.translate(message, DialogDismissHandler(loginView))
                loginView.refresh()
            }
        }
    }
}
