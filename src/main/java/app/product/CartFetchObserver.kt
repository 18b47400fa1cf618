/*
 * Reacts to a Resource emission for a LoginFragment: it hides the progress bar, stores auth
 * cookies from a successful value, then hands control to HomeActivity, either in place or by
 * restarting it.
 */
package app.product

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData
import app.obtanix.android.ui.activities.HomeActivity
import app.network.Resource
import com.google.gson.Gson

class CartFetchObserver(private val fragment: LoginFragment) : Observer<Resource<*>?> {

    override fun onChanged(resource: Resource<*>?) {

        // Hide loading
        fragment.binding.progressBar.visibility = View.GONE

        when (resource) {
            is Resource.Success<*> -> {
                if (ApiData.instance == null) ApiData.instance = ApiData()
                // saveAuthCookies receives the success value serialised to JSON by Gson.
                val response = Gson().toJson(resource.value)
                ApiData.saveAuthCookies(fragment.requireContext(), response)
            }
            else -> {}
        }

        // Runs for every emission, including null and non-success ones.
        if (!fragment.isStandalone) {
            fragment.sessionViewModel.loading.value = true
            (fragment.requireActivity() as HomeActivity).onLoginSuccess(fragment)
        } else {
            // Restart HomeActivity in a fresh task
            val context = fragment.requireActivity()

            // NEW_TASK together with CLEAR_TASK starts HomeActivity in a new task after the
            // existing task's activities are cleared; finish() then closes the current activity.
            val intent = Intent(context, HomeActivity::class.java).apply {
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            context.startActivity(intent)
            context.finish()
        }
    }
}
