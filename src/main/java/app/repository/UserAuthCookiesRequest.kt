package app.repository

class UserAuthCookiesRequest(
    private val repository: AdditionalFieldRepository,
    private val endpoint: String,
    private val token: String,
) {
    suspend operator fun invoke(): Any {
        // Headers are built from the supplied token, not the no-argument overload.
        val headers = repository.buildHeaders(token)
        return repository.api.getUserAuthCookies(endpoint, headers)
    }
}
