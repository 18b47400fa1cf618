/*
 * Creates an order through safeApiCall and sets the response on orderResult, which needs the main
 * thread.
 */
package app.viewmodel

import app.repository.createOrderContinuation

suspend fun ProductListViewModel.productListCreateOrderCoroutine(authHeader: String, cartModel: HashMap<String,Any>, orderType: String) {
    val response = repository.safeApiCall { createOrderContinuation(
        repository, authHeader,orderType,cartModel
    ) }
    orderResult.value = response
}
