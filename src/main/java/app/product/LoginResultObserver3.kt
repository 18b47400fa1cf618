/*
 * Handles a login result: success stores the login data, sets the logged-in flag in shared
 * preferences, saves the data as JSON and fetches the profile; an API error shows a translated
 * message and hides the progress bar.
 */
package app.product

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import app.databinding.LoginBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.login.LoginData
import app.language.LanguageUtils
import app.network.Resource
import com.google.gson.Gson

class LoginResultObserver3(
	val fragment: LoginFragment
) : Observer<Resource<*>?> {
	override fun onChanged(resource: Resource<*>?) {
		// Null results and states other than success or API error are ignored.
		if (resource != null) {
			if (resource is Resource.Success) {
				fragment.loginData = resource.data as LoginData
				val sharedPref = fragment.requireContext().getSharedPreferences(
					"CMS_SHARED_PREFERENCES",
					Context.MODE_PRIVATE
				)
				val editor = sharedPref.edit()
				editor.putBoolean("isLoggedIn", true)
				editor.apply()
				if (ApiData.instance == null) {
					ApiData.instance = ApiData()
				}
				ApiData.saveLoginData(fragment.requireContext(), Gson().toJson(fragment.loginData))
				fragment.fetchUserProfile()
			} else if (resource is Resource.ApiError) {
				// Falls back to the generic error string when the error body or its message is
				// null.
				val message = resource.errorBody?.message
					?: fragment.getString(R.string.some_error_occured)
				LanguageUtils.translate(message, ToastMessageHandler(fragment))
				(fragment.binding as LoginBinding).progressBar.visibility = View.GONE
			}
		}
	}
}
