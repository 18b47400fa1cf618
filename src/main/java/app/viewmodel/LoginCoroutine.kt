package app.viewmodel

/** Signs in at [url] and publishes the outcome on [LoginViewModel.loginResult]. */
suspend fun loginCoroutine(viewModel: LoginViewModel, url: String, credentials: Map<String, Any>) {
    viewModel.loginResult.value = viewModel.repository.safeApiCall { viewModel.repository.login(url, credentials) }
}
