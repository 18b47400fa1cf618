package app.viewmodel

import app.repository.forgotPasswordCall

suspend fun forgotPasswordCoroutine(
    viewModel: ForgotPasswordViewModel, emailAddress: String, source: String
) {
    viewModel.resultLiveData.value = viewModel.repository.safeApiCall {
        forgotPasswordCall(viewModel.repository, emailAddress, source)
    }

    // Cleared once an active observer got it, so a returning observer doesn't replay it; a stopped
    // screen gets it when it starts again.
    if (viewModel.resultLiveData.hasActiveObservers()) viewModel.resultLiveData.value = null
}
