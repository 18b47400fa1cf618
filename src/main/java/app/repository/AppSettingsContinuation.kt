/*
 * Requests app settings from the endpoint via the splash repository's API, with argument-less
 * headers.
 */
package app.repository

suspend fun getAppSettings(repository: SplashRepository, endpoint: String) = repository.api.getAppSettings(endpoint,
    repository.buildHeaders())
