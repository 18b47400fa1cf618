/*
 * Creates an order through the API, passing userToken, headers built from locale, and the order
 * map unchanged.
 */
package app.repository

import app.obtanix.android.network.models.order.CreateOrderResponse

suspend fun createOrderContinuation(
    repository: ProductListRepository,
    userToken: String,
    locale: String,
    orderData: Map<String, Any?>
): CreateOrderResponse {
    return repository.api.createOrder(userToken, repository.buildHeaders(locale), orderData)
}
