/*
 * Fetches new products as dashboard values, passing userToken, locale-built headers and the
 * parameter map to the API.
 */
package app.repository

import app.obtanix.android.network.models.asyncDashboard.Value

suspend fun getNewProductsContinuation(
    repository: ProductListRepository,
    userToken: String,
    locale: String,
    params: HashMap<String, Any>
): ArrayList<Value> {
    return repository.api.getNewProducts(userToken, repository.buildHeaders(locale), params)
}
