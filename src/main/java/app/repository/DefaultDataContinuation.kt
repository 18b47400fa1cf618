/*
 * Requests default data from the endpoint via the splash repository's API and argument-less
 * headers.
 */
package app.repository

suspend fun getDefaultData(repository: SplashRepository, endpoint: String) =
    repository.api.getDefaultData(endpoint,repository.buildHeaders())
