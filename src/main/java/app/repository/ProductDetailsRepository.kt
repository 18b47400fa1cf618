/*
 * Groups product-detail network calls over one ApiInterface, attaching headers from buildHeaders
 * to each request. The plain methods call the API directly and let exceptions propagate, while
 * verifyIAPPurchases, addToWishList and fetchProductDetails run inside safeApiCall.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.network.models.iap.IAPModel
import app.obtanix.android.network.models.wishlist.AddWishList

class ProductDetailsRepository constructor(
    val apiInterface: ApiInterface
) : BaseRepository() {
    /**
     * Returns the same object as apiInterface, so either name reaches one client.
     */
    val api: ApiInterface get() = apiInterface

    suspend fun getRelatedProducts(productId: String) = api.getRelatedProducts(productId, buildHeaders())

    suspend fun getRewardsAndPoints(customerId: String) = api.getRewardsAndPoints(customerId, buildHeaders())

    /**
     * Builds a ProductDetailsRequest on this repository and invokes it.
     */
    suspend fun get_coroutines_getProductResult(url: String) = ProductDetailsRequest(this, url)()

    /**
     * Passes url straight to getRewardsAndPoints as its customerId.
     */
    suspend fun get_coroutines_getRewardsAndPointsResult(url: String) = getRewardsAndPoints(url)

    /** Creates the order that [params] describe at [url], as the user whose authorization is [token]. */
    suspend fun get_coroutines_createOrderResult(url: String, token: String?, params: HashMap<String, Any?>) =
        api.createOrder(url, buildHeaders(token), params)

    /**
     * verifyIAPPurchase receives this repository, url as the purchase data, and the model.
     */
    suspend fun verifyIAPPurchases(url: String, model: IAPModel) = safeApiCall { verifyIAPPurchase(this, url, model) }

    suspend fun addToWishList(url: String, token: String, body: AddWishList) = safeApiCall { addWishList(url, token, body) }

    suspend fun fetchProductDetails(endpoint : String, queryParams: HashMap<String, Any?>) = safeApiCall { apiInterface.getProductDetails(endpoint,buildHeaders(),queryParams) }
}
