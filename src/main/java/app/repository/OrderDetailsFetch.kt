package app.repository

import app.base.BaseRepository
import app.obtanix.android.network.models.order.GetOrderDetails
import app.network.ApiInterface

/**
 * Repository class for fetching payment methods and order details from the API.
 */

class PaymentsRepository(private val networkInterface: ApiInterface) : BaseRepository() {

    /**
     * Retrieves payment methods from the specified URL.
     *
     */
    suspend fun getPaymentMethods(endUrl: String): Any {
        // Default headers without a user token are sent here, unlike the bookmark calls.
        return networkInterface.getPaymentMethods(endUrl, buildHeaders())
    }

    /**
     * The GetOrderDetails model is passed through as the request argument with default headers.
     */
    suspend fun getOrderDetails(
        endUrl: String, getOrderDetails: GetOrderDetails
    ): Any {
        return networkInterface.getOrderDetails(endUrl, buildHeaders(), getOrderDetails)
    }
}
