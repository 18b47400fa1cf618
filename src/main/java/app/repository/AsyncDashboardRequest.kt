package app.repository

class AsyncDashboardRequest(
    private val repository: DefaultErrorRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): Any {
        // Headers are rebuilt on every invoke; nothing is kept between calls.
        val headers = repository.buildHeaders()
        return repository.api.getAsyncDashboard(endpoint, headers)
    }
}
