package app.viewmodel

import android.os.Looper
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.android.network.models.cart.VerifyCartItems
import app.obtanix.android.network.models.iap.IAPModel
import app.obtanix.stubserver.StubServer
import app.repository.ApplyCouponRepository
import app.repository.CartRepository
import app.repository.PaymentsRepository
import app.repository.ProductListRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Cart, coupon, order and in-app purchase jobs through their view models and repositories, against
 * the stand-in store.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobsTest {
    private val server = StubServer.start(0)
    private val store = "${server.baseUrl()}/wp-json/ams/v1"
    private val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)

    @After
    fun tearDown() = server.stop()

    @Test
    fun cartVerifyMarksLinesWithoutEnoughStock() {
        val viewModel = CartRewardsViewModel(CartRepository(api))
        val lines = arrayListOf(
            hashMapOf("product_id" to "101", "quantity" to "2"),
            hashMapOf("product_id" to "104", "quantity" to "1"),
            hashMapOf("product_id" to "102", "quantity" to "5"),
        )
        viewModel.cartVerifyItemsCoroutine(VerifyCartItems(lines), "$store/post-verify-cart-items")
        waitFor { viewModel.cartItems.value != null }
        val items = (viewModel.cartItems.value as Resource.Success).data.line_items!!
        assertEquals(listOf("instock", "outofstock", "outofstock"), items.map { it.stock_status })
    }

    @Test
    fun couponCheckAcceptsAValidCouponAndRefusesOneBelowItsMinimumSpend() = runBlocking {
        val viewModel = ApplyCouponViewModel(ApplyCouponRepository(api))
        viewModel.applyCouponCheckCoroutine("$store/get-coupon/SAVE10?subtotal=50")
        assertEquals("10", (viewModel.couponsLiveData.value as Resource.Success).data.single().amount)

        viewModel.applyCouponCheckCoroutine("$store/get-coupon/SAVE10?subtotal=10")
        val refused = viewModel.couponsLiveData.value as Resource.ApiError
        assertEquals(400, refused.errorCode)
        assertEquals("woocommerce_coupon_min_spend", refused.errorBody?.code)
    }

    @Test
    fun placedOrderIsPricedByTheStoreNotByTheApp() {
        val viewModel = PaymentsViewModel(PaymentsRepository(api))
        val order = hashMapOf<String, Any>(
            "payment_method" to "cod",
            "billing" to mapOf("first_name" to "Ann", "email" to "ann@example.com"),
            "line_items" to listOf(mapOf("product_id" to "102", "quantity" to 2, "price" to "1.00")),
            "coupon_lines" to listOf(mapOf("code" to "SAVE10")),
        )
        viewModel.submitOrder("$store/post-create-guest-order", "", order)
        waitFor { viewModel.order.value != null }
        val placed = (viewModel.order.value as Resource.Success).data
        assertEquals("9.90", placed.discount_total)
        assertEquals("89.10", placed.total)
        assertEquals("processing", placed.status)
    }

    @Test
    fun anUnpaidInAppPurchaseIsNotVerified() {
        val viewModel = ProductListViewModel(ProductListRepository(api))
        viewModel.verifyIapPurchase("$store/post-verify-purchase", IAPModel("app.obtanix.android", "token-1", "107"))
        waitFor { viewModel.verifyPurchaseResult.value != null }
        val result = viewModel.verifyPurchaseResult.value
        assertTrue(result is Resource.ApiError && result.errorCode == 402)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
