/*
 * Verifies an in-app purchase through the repository, sending a null storeItem as empty, and sets
 * the wrapped result on cartResultLiveData.
 */
package app.viewmodel

import app.obtanix.android.network.models.iap.IAPModel

suspend fun verifyIapPurchaseCoroutine(
    viewModel: WishListViewModel,
    storeItem: String?,
    iapModel: IAPModel
) {
    viewModel.cartResultLiveData.value = viewModel.repository.safeApiCall {
        viewModel.repository.verifyIAPPurchase(storeItem.orEmpty(), iapModel)
    }
}
