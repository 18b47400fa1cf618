package app.repository

class AppSettingsRequest(
    private val repository: DefaultErrorRepository,
    private val endpoint: String,
) {
    /**
     * Headers are rebuilt on every invoke; nothing is kept between calls.
     */
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        return repository.api.getAppSettings(endpoint, headers)
    }
}
