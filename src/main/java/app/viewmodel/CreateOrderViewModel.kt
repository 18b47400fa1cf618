/*
 * Holds one observable slot for an order-creation response; nothing in this class fills it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.obtanix.android.network.models.order.CreateOrderResponse

class CreateOrderViewModel : ViewModel(){
    val createOrderResult = MutableLiveData<CreateOrderResponse >()
}
