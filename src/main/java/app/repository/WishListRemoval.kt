package app.repository

import app.base.BaseRepository
import app.obtanix.android.network.models.iap.IAPModel
import app.obtanix.android.network.models.wishlist.AddWishList
import app.network.ApiInterface

/**
 * Repository class responsible for removing items from the wishlist
 * and verifying in-app purchases.
 *
 */
class ProductListRepository(private val networkInterface: ApiInterface) : BaseRepository() {
    val api: ApiInterface get() = networkInterface

    /**
     * Token comes before endUrl here, unlike getPostDetails-style calls. The token goes into the
     * headers.
     */
    suspend fun removeFromWishList(
        token: String, endUrl: String, apiRequest: AddWishList
    ): ArrayList<String> {
        return networkInterface.removeFromWishList(
            endUrl, buildHeaders(token), apiRequest
        )
    }

    /**
     * Verifies an In-App Purchase (IAP) transaction by sending the purchase model to the network.
     *
     */
    suspend fun verifyIAPPurchase(endUrl: String, iapModel: IAPModel): okhttp3.ResponseBody {
        // Verification sends default headers without a user token, with the purchase model as the
        // payload.
        return networkInterface.verifyIapPurchase(endUrl, buildHeaders(), iapModel)
    }

}
