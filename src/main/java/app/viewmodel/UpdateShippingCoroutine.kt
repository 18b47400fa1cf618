/*
 * Sends the shipping id, country code and detail fields to
 * shippingRepository.updateShippingDetails and puts the Resource on the ShippingViewModel's
 * userProfileResult, which requires the main thread.
 */
package app.viewmodel

import app.base.BaseRepository

class UpdateShippingCoroutine(
    private val viewModel: ShippingViewModel,
    private val shippingId: String,
    private val countryCode: String,
    private val details: HashMap<String,Any>
) {
    suspend fun execute() {
        viewModel.userProfileResult.value = BaseRepository.safeApiCall {
            viewModel.shippingRepository.updateShippingDetails(shippingId, countryCode, details)
        }
    }
}
