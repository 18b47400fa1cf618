/*
 * Requests the async dashboard from the endpoint via the splash repository's API and argument-less
 * headers.
 */
package app.repository

suspend fun getAsyncDashboard(repository: SplashRepository, endpoint: String) = repository.api.getAsyncDashboard(
    endpoint,repository.buildHeaders())
