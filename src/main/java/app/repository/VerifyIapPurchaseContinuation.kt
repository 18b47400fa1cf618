/*
 * Passes purchase data and an IAPModel to the API's IAP verification call, with argument-less
 * headers.
 */
package app.repository

import app.obtanix.android.network.models.iap.IAPModel

suspend fun verifyIAPPurchase(repository: ProductDetailsRepository, purchaseData: String, iapModel: IAPModel) = repository.apiInterface.verifyIapPurchase(purchaseData,
    repository.buildHeaders(), iapModel)
