/*
 * Starts payment-related network calls in viewModelScope and exposes their results as LiveData:
 * order creation, order payment details and the user profile. Each public method returns the
 * launched Job, so a caller can cancel or join it. The work itself runs in small job classes or
 * top-level coroutines that write back into these fields. order and jsonResult are aliases of
 * orderResultLiveData and jsonResultLiveData.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.Resource
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.order.GetOrderDetails
import app.obtanix.android.network.models.payments.PaymentMethodResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.repository.PaymentsRepository
import com.google.gson.JsonElement
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaymentsViewModel(val repository: PaymentsRepository) : ViewModel() {
    val paymentMethods = MutableLiveData<Resource<List<PaymentMethodResponse>>>()
    val orderResultLiveData = MutableLiveData<Resource<CreateOrderResponse>>()
    val jsonResultLiveData = MutableLiveData<Resource<JsonElement>>()
    val userProfile = MutableLiveData<Resource<UserProfileData>>()

    fun onOrderCreate(
        storeId: String?,
        token: String,
        body: HashMap<String, String>
    ): Job = viewModelScope.launch {
        // A null storeId becomes an empty string, and the string map is copied into the
        // HashMap<String, Any> that CreateOrderJob takes, the same path submitOrder uses.
        CreateOrderJob(this@PaymentsViewModel, storeId.orEmpty(), HashMap<String, Any>(body), token).execute()
    }

    val order get() = orderResultLiveData
    val jsonResult get() = jsonResultLiveData

    /** Places the order [body] at [url] for the user whose authorization is [token] ("" for a guest). */
    fun submitOrder(url: String, token: String, body: HashMap<String, Any>): Job =
        viewModelScope.launch { CreateOrderJob(this@PaymentsViewModel, url, body, token).execute() }

    fun getOrderPayment(url: String, details: GetOrderDetails): Job =
        viewModelScope.launch { OrderDetailsJob(this@PaymentsViewModel, url, details).run() }

    /** Fetches the profile at [url] for the user whose authorization is [token] into userProfile. */
    fun getUserProfileData(url: String, token: String): Job =
        viewModelScope.launch { userProfileCoroutine(this@PaymentsViewModel, url, token) }

}
