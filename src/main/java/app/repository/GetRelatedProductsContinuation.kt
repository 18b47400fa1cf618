/*
 * Forwards product-details requests to the API and returns each untyped result unchanged.
 */
package app.repository

import app.base.BaseRepository
import app.network.ApiInterface

class ProductDetailsRepository(
    val api: ApiInterface
) : BaseRepository() {

    suspend fun getRelatedProducts(productId: String): Any? {
        // Headers are rebuilt on every call, without a token.
        return api.getRelatedProducts(productId, buildHeaders())
    }

    suspend fun getRewardsAndPoints(customerId: String): Any? {
        return api.getRewardsAndPoints(customerId, buildHeaders())
    }
}
