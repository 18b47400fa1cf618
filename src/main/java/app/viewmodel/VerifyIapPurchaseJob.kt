/*
 * Verifies an in-app purchase receipt with model via safeApiCall and stores the Resource in the
 * view model's deleteResult.
 */
package app.viewmodel

import app.obtanix.android.network.models.iap.IAPModel

class VerifyIapPurchaseJob(
    private val viewModel: ProductListViewModel,
    private val receiptData: String,
    private val model: IAPModel
) {
    suspend fun run() {
        viewModel.deleteResult.value =
            viewModel.repository.safeApiCall { viewModel.repository.verifyIAPPurchase(
                receiptData, model
            ) }
    }
}
