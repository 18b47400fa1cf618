/*
 * Suspend function object that checks a username: it builds default headers, puts username in a
 * one-entry map under the key username, and calls verifyUser.
 */
package app.repository

import app.obtanix.android.network.models.login.VerifyUserData

class VerifyUserRequest(
    private val repository: LoginRepository,
    private val endpoint: String,
    private val username: String,
) : suspend () -> VerifyUserData {
    override suspend fun invoke(): VerifyUserData {
        val headers = repository.buildHeaders()
        val fields = HashMap<String, String>()
        fields["username"] = username
        return repository.apiInterface.verifyUser(endpoint, headers, fields)
    }
}
