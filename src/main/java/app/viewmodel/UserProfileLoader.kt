/*
 * Fetches the user profile with the given credentials and stores the safeApiCall result in
 * userProfileResult.
 */
package app.viewmodel

import app.repository.getUserProfile

import app.base.BaseRepository

/**
 * Credentials are non-null here, so no empty-text fallback is applied.
 */
class UserProfileLoader(private val viewModel: LoginViewModel, private val username: String, private val password: String) {
    suspend fun load() {
        viewModel.userProfileResult.value = BaseRepository.safeApiCall(
            call = { viewModel.repository.getUserProfile(username, password) }
        )
    }
}
