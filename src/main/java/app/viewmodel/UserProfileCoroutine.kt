/*
 * Fetches the user profile into userProfile, then sets it to null at once so a returning observer
 * does not replay the old result.
 */
package app.viewmodel

import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.UserProfileFetcher

suspend fun userProfileCoroutine(viewModel: PaymentsViewModel, param: String, token: String) {
    viewModel.userProfile.value = viewModel.repository.safeApiCall {
        UserProfileFetcher(viewModel.repository, param, token)() as UserProfileData
    }

    viewModel.userProfile.value = null
}
