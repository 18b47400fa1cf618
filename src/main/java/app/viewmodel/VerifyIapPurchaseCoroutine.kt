package app.viewmodel

import app.obtanix.android.network.models.iap.IAPModel
import app.repository.iapPurchaseVerification

suspend fun verifyIapPurchaseCoroutine(
    viewModel: WishListViewModel,
    storeItem: String?,
    iapModel: IAPModel
) {
    // Not reset to null afterwards, so late observers receive the last result.
    viewModel.cartResultLiveData.value = viewModel.repository.safeApiCall {
        iapPurchaseVerification(viewModel.repository, storeItem, iapModel)
    }
}
