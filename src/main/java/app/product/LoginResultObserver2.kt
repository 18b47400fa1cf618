/*
 * Handles a login result for LoginFragment. On success the data is saved only when the store
 * settings allow registration; otherwise the progress bar is hidden and a translated valid-email
 * message is passed to TranslationToast. API errors send a translated message to
 * ShowFragmentToastListener; other states are ignored.
 */
package app.product

import android.view.View
import androidx.lifecycle.Observer
import app.network.Resource
import app.databinding.LoginBinding
import app.obtanix.android.R
import app.obtanix.android.network.models.login.LoginData
import app.language.LanguageUtils

class LoginResultObserver2(private val f: LoginFragment) : Observer<Resource<LoginData>?> {
    override fun onChanged(it: Resource<LoginData>?) {
        it?.let { res ->
            f.apply {
                when (res) {
                    is Resource.Success -> {
                        // Stored before the registration check, so loginData stays set even when
                        // the data is not saved.
                        loginData = res.data
                        // Service 5 checks the account setting
                        // woocommerce_enable_myaccount_registration for "yes"; any other service
                        // uses ams_users_can_register.
                        if (defaultData.service == 5) {
                            val registrationEnabled = defaultData.account_settings?.any {
                                it.id == "woocommerce_enable_myaccount_registration" && it.value == "yes"
                            }

                            // A null settings list gives null and no match gives false, and both
                            // are handled as registration being off.
                            if (registrationEnabled == true) {
                                LoginFragment.saveLoginData(f, res.data)
                            } else {
                                (binding as LoginBinding).progressBar.visibility = View.GONE
                                val msg = getString(R.string.valid_email)
                                LanguageUtils.translateFromEnglish(
                                    msg,
                                    TranslationToast(f)
                                )
                            }
                        } else {
                            if (defaultData.ams_users_can_register) {
                                LoginFragment.saveLoginData(f, res.data)
                            } else {
                                (binding as LoginBinding).progressBar.visibility = View.GONE
                                val msg = getString(R.string.valid_email)
                                LanguageUtils.translateFromEnglish(
                                    msg,
                                    TranslationToast(f)
                                )
                            }
                        }
                    }

                    is Resource.ApiError -> {
                        // A null error body or a null message falls back to the some_error_occured
                        // string before translation.
                        val msg = res.errorBody?.message ?: getString(R.string.some_error_occured)
                        LanguageUtils.translate(msg, ShowFragmentToastListener(f))
                        (binding as LoginBinding).progressBar.visibility = View.GONE
                    }

                    else -> {}
                }
            }
        }
    }
}
