/*
 * Suspend function object that posts the fields map to registerUser at endpoint with the
 * repository's default headers, returning LoginData.
 */
package app.repository

import app.obtanix.android.network.models.login.LoginData

class RegisterUserRequest(
    private val repository: AdditionalFieldRepository,
    private val endpoint: String,
    private val fields: HashMap<String, Any>,
) : suspend () -> LoginData {
    override suspend fun invoke(): LoginData {
        val headers = repository.buildHeaders()
        return repository.api.registerUser(endpoint, headers, fields)
    }
}
