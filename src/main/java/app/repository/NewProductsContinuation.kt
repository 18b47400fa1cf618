package app.repository

suspend fun getNewProductsContinuation(
    repository: ProductListRepository,
    userToken: String,
    locale: String,
    params: HashMap<String, Any>
): Any {
    // Params are passed through unchanged, and headers carry the locale.
    return repository.api.getNewProducts(userToken, repository.buildHeaders(locale), params)
}
