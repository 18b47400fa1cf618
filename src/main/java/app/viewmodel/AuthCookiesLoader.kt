package app.viewmodel

import app.repository.getUserAuthCookies

import app.base.BaseRepository

class AuthCookiesLoader(private val viewModel: LoginViewModel, private val username: String?, private val password: String?) {
    /**
     * Null credentials reach the repository as empty text. The value assignment requires the main
     * thread.
     */
    suspend fun load() {
        viewModel.authCookiesResult.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.getUserAuthCookies(username.orEmpty(), password.orEmpty()) }
        )
    }
}
