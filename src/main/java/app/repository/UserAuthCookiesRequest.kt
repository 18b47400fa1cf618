/*
 * Suspend function object that fetches AuthCookiesData from endpoint, passing headers the
 * repository builds from token; only endpoint and headers are sent.
 */
package app.repository

import app.obtanix.android.network.models.authCookies.AuthCookiesData

class UserAuthCookiesRequest(
    private val repository: AdditionalFieldRepository,
    private val endpoint: String,
    private val token: String,
) : suspend () -> AuthCookiesData {
    override suspend fun invoke(): AuthCookiesData {
        val headers = repository.buildHeaders(token)
        return repository.api.getUserAuthCookies(endpoint, headers)
    }
}
