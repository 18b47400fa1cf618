/*
 * Asks the ShippingViewModel's shippingRepository for shipping methods for the country and the
 * given method, and sets the Resource on shippingMethodsResult; execute must run on the main
 * thread.
 */
package app.viewmodel

import app.base.BaseRepository
import app.obtanix.android.network.models.shipping.ShippingMethodModel

class ShippingMethodsCoroutine(
    private val viewModel: ShippingViewModel,
    private val country: String,
    private val shippingMethod: ShippingMethodModel
) {
    suspend fun execute() {
        viewModel.shippingMethodsResult.value = BaseRepository.safeApiCall {
            viewModel.shippingRepository.getShippingMethods(country, shippingMethod)
        }
    }
}
