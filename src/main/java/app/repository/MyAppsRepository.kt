/*
 * Sends admin requests to the apps API. Each request carries a newly built header map whose bearer
 * token is read from AppConfig.adminToken at call time, so a changed token applies to the next
 * request.
 */
package app.repository

import app.config.AppConfig
import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.network.response.AllAppsResponse
import retrofit2.Response
import java.util.HashMap

class MyAppsRepository(
    val api: ApiInterface
): BaseRepository(){


    fun buildHeaders(): HashMap<String,String> = hashMapOf<String, String>().apply {
        this["Authorization"]= "Bearer ${AppConfig.adminToken}"
        this["key"] = "YOUR_API_KEY"
        this["Content-Type"] = "application/json"
        this["X-App-Device-Type"] = "Android"
    }

    /**
     * Returns the raw Retrofit Response, so non-2xx statuses arrive inside it instead of being
     * thrown.
     */
    suspend fun fetchApps(params: HashMap<String, Any>): Response<AllAppsResponse> {
        return api.fetchApps(buildHeaders(), params)
    }

    /** The builder's sign-out ([logout]) as a result the apps screen observes. */
    suspend fun logoutFromApps() = safeApiCall { logout() }
}
