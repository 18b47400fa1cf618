/*
 * Verifies an in-app purchase and stores the result in addToCartResult for observers.
 */
package app.viewmodel

import app.obtanix.android.network.models.iap.IAPModel

suspend fun ProductDetailsViewModel.productDetailsVerifyIapCoroutine(authHeader: String, verifyModel: IAPModel) {
    addToCartResult.value =
        repository.verifyIAPPurchases(
            authHeader,
            verifyModel
        )
}
