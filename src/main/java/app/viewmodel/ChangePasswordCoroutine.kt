/*
 * Runs the password change inside the repository's safeApiCall and sets the wrapped outcome on
 * changePasswordResult, so it must run on the main thread.
 */
package app.viewmodel

import app.repository.PasswordChanger

suspend fun changePasswordCoroutine(
    viewModel: ProfileViewModel,
    currentPass: String,
    passwordD: String,
    postHash: HashMap<String, Any>
) {
    viewModel.changePasswordResult.value = viewModel.repository.safeApiCall {
        PasswordChanger(viewModel.repository, currentPass, passwordD, postHash)()
    }
}
