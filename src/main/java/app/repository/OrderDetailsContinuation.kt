/*
 * Requests order details at the endpoint with the query parameters, passing the order ID to
 * buildHeaders.
 */
package app.repository

suspend fun getOrderDetails(repository: MyOrdersRepository, endpoint: String, orderId: String, queryParams: HashMap<String, Any?>) =
    repository.api.getOrderDetails(
        endpoint,
        repository.buildHeaders(orderId),
        queryParams
    )
