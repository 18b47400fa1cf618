package app.repository

class VerifyUserRequest(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val username: String,
) {
    suspend operator fun invoke(): Any {
        // Headers are rebuilt on every invoke; nothing is kept between calls.
        val headers = repository.buildHeaders()
        val fields = HashMap<String, String>()
        // The request body carries a single entry, the username.
        fields["username"] = username
        return repository.apiInterface.verifyUser(endpoint, headers, fields)
    }
}
