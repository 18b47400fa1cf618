/*
 * Verifies an in-app purchase model through the home repository inside BaseRepository.safeApiCall
 * and publishes the Resource on signOutResult.
 */
package app.viewmodel

import app.base.BaseRepository
import app.obtanix.android.network.models.iap.IAPModel
import app.repository.HomeVerifyIapPurchaseCoroutine

class VerifyIapPurchaseCoroutine2(
    private val viewModel: HomeViewModel,
    private val userId: String,
    private val purchase: IAPModel
) {
    suspend fun execute() {
        val resource = BaseRepository.safeApiCall {
            // The userId is sent as the authToken.
            HomeVerifyIapPurchaseCoroutine(
                repository = viewModel.homeRepository,
                authToken = userId,
                iapPostModel = purchase
            )()
        }
        viewModel.signOutResult.value = resource
    }
}
