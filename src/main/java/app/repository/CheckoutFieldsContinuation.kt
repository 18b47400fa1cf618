package app.repository

suspend fun getCheckoutFieldsContinuation(
    repository: ApiBackedRepository,
    locale: String
): Any {
    // The locale is a call argument; headers are built without one.
    return repository.apiService.getCheckoutFields(locale, repository.buildHeaders())
}
