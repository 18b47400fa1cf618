package app.repository

import app.base.BaseRepository
import app.obtanix.android.network.models.order.GetOrderDetails
import app.network.ApiInterface
import app.obtanix.android.network.models.payments.PaymentMethodResponse
import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Repository class for fetching payment methods and order details from the API.
 */

class PaymentsRepository(private val networkInterface: ApiInterface) : BaseRepository() {
    val api: ApiInterface get() = networkInterface

    suspend fun paymentMethodsFetch(endUrl: String) = safeApiCall { getPaymentMethods(endUrl) }

    suspend fun orderDetailsFetch(endUrl: String, details: GetOrderDetails) = safeApiCall { getOrderDetails(endUrl, details) }

    /**
     * Retrieves payment methods from the specified URL.
     *
     */
    suspend fun getPaymentMethods(endUrl: String): ArrayList<PaymentMethodResponse> {
        // Default headers without a user token are sent here, unlike the bookmark calls.
        return networkInterface.getPaymentMethods(endUrl, buildHeaders())
    }

    /**
     * The order id of the GetOrderDetails model goes as the order_id query, with default headers.
     */
    suspend fun getOrderDetails(
        endUrl: String, getOrderDetails: GetOrderDetails
    ): JsonElement {
        return Gson().toJsonTree(networkInterface.getOrderDetails(endUrl, buildHeaders(), mapOf("order_id" to getOrderDetails.order_id)))
    }
}
