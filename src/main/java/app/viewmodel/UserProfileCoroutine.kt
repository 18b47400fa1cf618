package app.viewmodel

import app.repository.userProfileFetcher

suspend fun userProfileCoroutine(viewModel: PaymentsViewModel, param: String, token: String) {
    viewModel.userProfile.value = viewModel.repository.safeApiCall {
        userProfileFetcher(viewModel.repository, param, token)
    }

    // Cleared after delivery so observers must also handle a null value.
    viewModel.userProfile.value = null
}
