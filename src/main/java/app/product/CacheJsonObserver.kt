/*
 * Observes a Resource and always runs the callback. On Resource.Success it first serializes the
 * wrapped value to JSON with Gson and stores that text through ApiData.saveSettingsData, using the
 * fragment's context.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData
import com.google.gson.Gson
import app.network.Resource

class CacheJsonObserver(private val fragment: DefaultDataFragment, private val callback: Function0<Unit>) : Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        if (value is Resource.Success<*>) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val context = fragment.requireContext()
            ApiData.saveSettingsData(context, Gson().toJson(value.value))
            callback.invoke()
        } else {
            // Null and every non-Success resource skip saving but still run the callback.
            callback.invoke()
        }
    }
}
