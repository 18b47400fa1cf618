package app.viewmodel

import app.base.BaseRepository

class AuthCookiesLoader(private val viewModel: LoginViewModel, private val username: String?, private val password: String?) {
    /**
     * Null credentials reach the repository unchanged. The value assignment requires the main
     * thread.
     */
    suspend fun load() {
        viewModel.authCookiesResult.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.get_coroutines_getAuthCookiesLoginResponse(username, password) }
        )
    }
}
