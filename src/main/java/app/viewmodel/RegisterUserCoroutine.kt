/*
 * Runs RegisterUserRequest with the user id and form data, and puts the Resource on the
 * AdditionalFieldViewModel's loginResult; it must be called on the main thread.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.RegisterUserRequest

class RegisterUserCoroutine(
    private val viewModel: AdditionalFieldViewModel, private val userId: String,
    private val formData: HashMap<String, Any>
) {
    suspend fun execute() {
        viewModel.loginResult.value = BaseRepository.safeApiCall(
            RegisterUserRequest(viewModel.repository, userId, formData)
        )
    }
}
