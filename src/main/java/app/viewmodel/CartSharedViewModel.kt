/*
 * Holds cart, coupon and cart-count state as LiveData that several screens share through one
 * ViewModel. The short getters such as coupons, subtotal and total return the same objects as the
 * longer-named fields, so either name observes the same value. Cart quantity is counted off the
 * main thread and posted back on it. loadCart bumps a counter, and every change to that counter
 * fires total and cartUpdated.
 */
package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.cart.CouponModelElement
import app.obtanix.android.network.models.shipping.Coupons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CartSharedViewModel : ViewModel() {

    /**
     * A plain list, not LiveData: changes to it reach no observer, and coupons returns this same
     * list.
     */
    val remainingCoupons = ArrayList<CouponModelElement>()

    val couponDiscountType = MutableLiveData<Boolean>()
    val subTotalLiveData = MutableLiveData<Float>()
    val appliedCoupons = MutableLiveData<List<Coupons?>>()
    val couponListLiveData = MutableLiveData<ArrayList<CouponModelElement>>()
    @JvmField val productListLiveData = MutableLiveData<ArrayList<CartProductItem>>()
    val applyLoadingLiveData = MutableLiveData<Boolean>()
    val couponAppliedLiveData = MutableLiveData<Boolean>()
    val couponErrorLiveData = MutableLiveData<String?>()

    val couponDiscountLiveData = MutableLiveData<Float>()
    val couponResultLiveData = MutableLiveData<Pair<Boolean, String?>>()
    val showDeleteIconLiveData = MutableLiveData<Boolean?>()
    val checkoutEnabled = MutableLiveData<Boolean?>()

    val cartQuantityLiveData = MutableLiveData<Int>()
    val cartTotalLiveData = MutableLiveData<Long>()
    /** The redeemed points' discount as text, posted by the rewards screen. */
    val message = MutableLiveData<String>()
    /** The product id of the cart line the user last removed. */
    val selectedCoupon = MutableLiveData<Long>()

    val coupons get() = remainingCoupons
    val couponList get() = couponListLiveData
    val subtotal get() = subTotalLiveData
    val couponApplied get() = couponAppliedLiveData
    val shippingCoupons get() = appliedCoupons
    val discount get() = couponDiscountLiveData
    val loading get() = applyLoadingLiveData
    val quantity get() = cartQuantityLiveData
    val total get() = cartTotalLiveData
    /** True each time the cart changes ([loadCart]): the screens that show the cart badge recount it. */
    val cartUpdated: LiveData<Boolean> get() = cartTotalLiveData.map { true }

    /**
     * Same as setCouponApplied, which sets the value directly, so it has to be called on the main
     * thread.
     */
    fun markCouponApplied() = setCouponApplied()

    fun postCouponResult(couponCode: String?) = setCouponResult(couponCode)

    fun setCouponApplied() {
        couponAppliedLiveData.value = true
    }

    fun setCouponResult(couponCode: String?) {
        // Always pairs true with the code, so observers read the flag as "a result came" and the
        // code may be null.
        couponResultLiveData.value = Pair(true, couponCode)
    }

    /**
     * Counts units in the saved cart, not lines: lines with quantities 2 and 3 post 5, and an
     * empty cart posts 0.
     */
    fun updateCartQuantity(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {

            // Makes sure the shared ApiData instance exists before the cart is loaded through it.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            val products = ApiData.loadCartProducts(context)
            var totalQuantity = 0

            for (product in products) {
                totalQuantity += product.quantity.toInt()
            }

            // Back to the main thread, since setting value from the IO thread would throw.
            withContext(Dispatchers.Main) {
                cartQuantityLiveData.value = totalQuantity
            }
        }
    }

    /** (true, the screen whose wishlist load ended): the other screens reload their wishlist marks. */
    val refreshEvent = MutableLiveData<Pair<Boolean, String>>()

    fun loadWishlistDone(screen: String) {
        refreshEvent.value = Pair(true, screen)
    }

    /** Tells the screens that show cart quantities ([total]) that the cart changed. */
    fun loadCart() {
        // Starts from 0 when unset, so the first call posts 1 and the next 2; only the change
        // matters, not the number.
        cartTotalLiveData.value = (cartTotalLiveData.value ?: 0L) + 1
    }
}
