package app.product

import android.view.View
import androidx.lifecycle.Observer
import app.obtanix.android.R
import app.obtanix.android.network.response.ErrorBody
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.bumptech.glide.manager.b_2
import resource.Resource

class PasswordChangeObserver(private val fragment: ChangePasswordFragment) : Observer<Any?>{
    override fun onChanged(result: Any?) {
        // Null results are ignored and leave the progress bar unchanged.
        if (result != null) {
            fragment.getBinding().progressBar.visibility = View.GONE
            // Any state other than Success or Error only hides the progress bar.
            when (result) {
                is Resource.Success -> {
                    b_2.B(
                        fragment,
                        fragment.getString(R.string.password_change_success_message)
                    )
                    // Navigates back only on success, so the screen stays open after an error.
                    fragment.handleBackButtonClick(AMSTitleBar.ButtonType.BACK, fragment)
                }
                is Resource.Error -> {
                    val errorBody: ErrorBody? = result.errorBody
                    b_2.B(
                        fragment,
                        errorBody?.message.toString()
                    )
                }
            }
        }
    }
}
