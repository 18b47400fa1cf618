/*
 * Observes API results: a success turns its data into JSON, stores it as settings data, and then
 * runs the retry action. Any other result only stops the fragment's pull-to-refresh spinner.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData
import app.network.Resource
import com.google.gson.Gson

class ApiResultObserver(
    private val fragment: DefaultErrorFragment,
    private val retryAction: () -> Unit
) : Observer<Resource<*>?> {
    override fun onChanged(resource: Resource<*>?) {
        if (resource is Resource.Success) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val apiDataInstance = ApiData.instance!!
            val defaultJson = Gson().toJson((resource as Resource.Success<*>).data)
            ApiData.saveSettingsData(fragment.requireContext(), defaultJson)
            retryAction.invoke()
        } else {
            // A null result and every non-success result land here, so nothing is stored and the
            // retry action is not run.
            val binding = fragment.getBinding()
            binding.refreshLayout.isRefreshing = false
        }
    }
}
