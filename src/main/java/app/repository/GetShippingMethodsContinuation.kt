/*
 * Forwards shipping requests to the API, either listing methods for a request model or updating
 * shipping details and returning a user profile.
 */
package app.repository

import app.base.BaseRepository
import app.obtanix.android.network.models.shipping.ShippingMethodModel
import app.obtanix.android.network.models.shipping.ShippingMethodResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.network.ApiInterface

class ShippingRepository(
    val api: ApiInterface
) : BaseRepository() {

    suspend fun getShippingMethods(
        token: String,
        requestModel: ShippingMethodModel
    ): ArrayList<ShippingMethodResponse> {
        return api.getShippingMethods(token, buildHeaders(), requestModel)
    }

    suspend fun updateShippingDetails(
        authToken: String,
        token: String,
        params: HashMap<String, Any>
    ): UserProfileData {
        // Unlike the listing call, this passes token into header building and sends authToken
        // separately.
        return api.updateShippingDetails(authToken, buildHeaders(token), params)
    }
}
