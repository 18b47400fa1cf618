/*
 * Verifies an in-app purchase through the API; authToken is passed as the first argument, and the
 * headers are the defaults.
 */
package app.repository

import app.obtanix.android.network.models.iap.IAPModel

class HomeVerifyIapPurchaseCoroutine(
    private val repository: HomeRepository,
    private val authToken: String,
    private val iapPostModel: IAPModel?
) {

    suspend operator fun invoke() =
        repository.apiInterface.verifyIapPurchase(authToken, repository.buildHeaders(), iapPostModel)

}
