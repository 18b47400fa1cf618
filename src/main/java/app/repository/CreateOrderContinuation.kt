package app.repository

suspend fun createOrderContinuation(
    repository: ProductListRepository,
    userToken: String,
    locale: String,
    orderData: HashMap<String, Any>
): Any {
    // Headers are built with the locale; the token goes as its own argument.
    return repository.api.createOrder(userToken, repository.buildHeaders(locale), orderData)
}
