/*
 * Passes its two strings to VerifyUserRequest and sets the Resource on verifyUserResult, then sets
 * null, so observers get the result and then null. LoginViewModel.verifyUser passes a url and an
 * email into them.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.VerifyUserRequest

class VerifyUserCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String,
    private val password: String
) {
    suspend fun execute() {
        viewModel.verifyUserResult.value = BaseRepository.safeApiCall(
            VerifyUserRequest(viewModel.repository, email, password)
        )
        // Reset so the result is delivered only once
        viewModel.verifyUserResult.value = null
    }
}
