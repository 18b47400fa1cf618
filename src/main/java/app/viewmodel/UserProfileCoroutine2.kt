/*
 * Fetches a user profile through BaseRepository.safeApiCall and publishes it on userProfileResult
 * for a single delivery.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.ProfileUserProfileCoroutine

class UserProfileCoroutine2(
    private val viewModel: ProfileViewModel,
    private val userId: String,
    private val token: String,
) {
    suspend fun execute() {
        val resource = BaseRepository.safeApiCall(
            ProfileUserProfileCoroutine(
                repository = viewModel.repository,
                userId = userId,
                token = token,
            )
        )
        // Only observers active at this moment see the Resource, and they must handle the null
        // that follows.
        viewModel.userProfileResult.value = resource
        // clear the result once it has been delivered
        viewModel.userProfileResult.value = null
    }
}
