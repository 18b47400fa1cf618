package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ProductDetailsRepository constructor(
    val apiInterface: ApiInterface
) : BaseRepository() {
    /**
     * Wrapped in safeApiCall, unlike verifyIAPPurchase on this same repository.
     */
    suspend fun fetchProductDetails(endpoint : String, queryParams: HashMap<String, Any?>) = safeApiCall { apiInterface.getProductDetails(endpoint,buildHeaders(),queryParams) }
}
