/*
 * Reacts to the password-reset result by hiding the progress bar and then branching on the state.
 * On success it translates the server's message and lets HomeActivity finish the flow, or goes
 * back in any other host. On an API error it translates a generic error string instead.
 */
package app.product

import android.view.View
import androidx.lifecycle.Observer
import app.obtanix.android.R
import app.obtanix.android.network.models.forgotPassword.ForgotPasswordData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.LanguageUtils
import app.network.Resource

/**
 * Observer that handles the password reset flow result.
 * Updates the UI based on success/error and triggers appropriate navigation.
 *
 * @param owner The ForgotPasswordFragment
 */
class ForgotPasswordObserver(private val owner: ForgotPasswordFragment) : Observer<Resource<*>?> {

    override fun onChanged(t: Resource<*>?) {
        // A null value does nothing, so the progress bar stays visible.
        t?.let { value ->
            owner.binding.progressBar.visibility = View.GONE

            // States other than success and API error only hide the progress bar.
            when (value) {
                is Resource.Success<*> -> {
                    // The cast assumes success data is always ForgotPasswordData; any other type
                    // throws ClassCastException.
                    val forgotPasswordData = value.data as ForgotPasswordData
                    LanguageUtils.translate(forgotPasswordData.message, OnTranslatedClose(owner))

                    if (owner.requireActivity() is HomeActivity) {
                        (owner.requireActivity() as HomeActivity).onForgotPasswordDone(owner)
                    } else {
                        owner.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }

                is Resource.ApiError<*> -> {
                    LanguageUtils.translate(owner.getString(R.string.smthngTxt), OnTranslatedError(owner))
                }

                else -> {}
            }
        }
    }
}
