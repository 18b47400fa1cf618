/*
 * Creates an order on the view model's scope; OrderCreator takes businessId before data, the
 * reverse of this function's parameter order.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.safeApiCall
import app.repository.OrderCreator
import kotlinx.coroutines.launch

internal fun HomeViewModel.homeCreateOrderCoroutine(token: String, data: HashMap<String, Any>, businessId: String) {
    viewModelScope.launch {
        createOrderResult.value = safeApiCall { OrderCreator(homeRepository, token, businessId, data)() }
    }
}
