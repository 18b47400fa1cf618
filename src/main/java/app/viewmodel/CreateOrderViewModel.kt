package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as t
import app.obtanix.android.network.models.order.CreateOrderResponse

class CreateOrderViewModel : ViewModel(){
    /**
     * Nothing in this class sets createOrderResult; it only exposes it.
     */
    val createOrderResult = t<CreateOrderResponse >()
}
