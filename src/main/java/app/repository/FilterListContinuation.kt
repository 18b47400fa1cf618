package app.repository

suspend fun getFilterListContinuation(
    repository: ProductListRepository,
    queryString: String
): Any {
    // Headers for this call are built without a locale.
    return repository.api.getFilterList(queryString, repository.buildHeaders())
}
