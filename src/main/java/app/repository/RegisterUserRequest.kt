package app.repository

class RegisterUserRequest(
    private val repository: AdditionalFieldRepository,
    private val endpoint: String,
    private val fields: HashMap<String, Any>,
) {
    suspend operator fun invoke(): Any {
        // Uses the no-argument header overload; no token is passed here.
        val headers = repository.buildHeaders()
        return repository.api.registerUser(endpoint, headers, fields)
    }
}
