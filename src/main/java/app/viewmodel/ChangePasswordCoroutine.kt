package app.viewmodel

import app.repository.passwordChanger

suspend fun changePasswordCoroutine(
    viewModel: ProfileViewModel,
    currentPass: String,
    passwordD: String,
    postHash: HashMap<String, String>
) {
    // Must run on the main thread, because setting LiveData.value requires it.
    viewModel.changePasswordResultLiveData.value = viewModel.repository.safeApiCall {
        passwordChanger(viewModel.repository, currentPass, passwordD, postHash)
    }
}
