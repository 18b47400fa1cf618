/*
 * Shares product-detail state between screens through LiveData: the product image, the loading,
 * done and error flags, and the reviewed product id. productId is private, but getProductId
 * returns the MutableLiveData itself, so callers can still set it.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.obtanix.android.network.models.productDetail.ProductDetailsImageModel

class ProductDetailViewModel : ViewModel() {
    val productImage = MutableLiveData<ProductDetailsImageModel>()
    private val productId: MutableLiveData<Long> = MutableLiveData()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val done: MutableLiveData<Boolean> = MutableLiveData()
    val error: MutableLiveData<Boolean> = MutableLiveData()

    fun getProductId() = productId


    fun signalDone() {
        done.value = true
    }

    /** The product whose review WriteReviewFragment just posted; it outlives that screen. */
    val reviewedProductId = MutableLiveData<Long>()

}
