package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class MyAppsRepository(val api: ApiInterface) : BaseRepository() {

    /**
     * A new empty map on each call, so fetchApps passes no headers.
     */
    private fun appHeaders(): HashMap<String, String> {
        return hashMapOf()
    }

    suspend fun fetchApps(params: HashMap<String, Any>): Any? {
        return api.fetchApps(appHeaders(), params)
    }
}
