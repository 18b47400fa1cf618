package app.repository

suspend fun getInitDataContinuation(
    repository: SplashRepository,
    locale: String
): Any {
    // The locale is a call argument here, and headers are built without it.
    return repository.api.getInitData(locale, repository.buildHeaders())
}
