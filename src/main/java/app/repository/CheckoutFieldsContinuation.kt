/*
 * Fetches checkout field data, passing locale as the request argument and building headers with no
 * argument.
 */
package app.repository

import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData

suspend fun getCheckoutFieldsContinuation(
    repository: ApiBackedRepository,
    locale: String
): CheckoutFieldData {
    return repository.apiService.getCheckoutFields(locale, repository.buildHeaders())
}
