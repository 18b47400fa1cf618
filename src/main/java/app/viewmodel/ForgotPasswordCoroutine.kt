package app.viewmodel

import app.repository.forgotPasswordCall

suspend fun forgotPasswordCoroutine(
    viewModel: ForgotPasswordViewModel, emailAddress: String, source: String
) {
    viewModel.resultLiveData.value = viewModel.repository.safeApiCall {
        forgotPasswordCall(viewModel.repository, emailAddress, source)
    }

    // Cleared after delivery so a returning observer doesn't replay it.
    viewModel.resultLiveData.value = null
}
