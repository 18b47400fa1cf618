/*
 * Reacts to any Boolean change, whatever its value, by loading ApiData default data into the
 * AccountFragment and marking it logged in. It sets both fields before the section and greeting
 * updates run, so those updates see the new state.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.ApiData

class ApiDataBooleanObserver(private val fragment: AccountFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val context = fragment.requireContext()
        val defaultData = ApiData.getDefaultData(context)
        fragment.defaultData = defaultData
        fragment.isLoggedIn = true
        fragment.updateSectionVisibility()
        fragment.updateGreeting()
    }
}
