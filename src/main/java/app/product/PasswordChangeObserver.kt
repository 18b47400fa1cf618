/*
 * Handles the password change result. Any non-null result hides the progress bar. On success it
 * shows the success message and navigates back, and on an API error it shows the server's message
 * or a generic fallback.
 */
package app.product

import android.view.View
import androidx.lifecycle.Observer
import app.obtanix.android.R
import app.obtanix.android.network.response.ErrorBody
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import q6.AppHelpers
import app.network.Resource

class PasswordChangeObserver(private val fragment: ChangePasswordFragment) : Observer<Any?>{
    override fun onChanged(result: Any?) {
        // Null results are ignored and leave the progress bar as it is. Result types other than
        // success and API error only hide it.
        if (result != null) {
            fragment.getBinding().progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success<*> -> {
                    AppHelpers.showError(
                        fragment,
                        fragment.getString(R.string.password_change_success_message)
                    )
                    fragment.handleBackButtonClick(AMSTitleBar.LeftButton.BACK, fragment)
                }
                is Resource.ApiError<*> -> {
                    val errorBody: ErrorBody? = result.errorBody
                    AppHelpers.showError(
                        fragment,
                        errorBody?.message ?: fragment.getString(R.string.smthngTxt)
                    )
                }
            }
        }
    }
}
