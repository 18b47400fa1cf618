package app.product

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.ui.activities.HomeActivity
import app.repository.PaymentsRepository
import app.viewmodel.PaymentsViewModel
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration

/**
 * The signed-in user's order history as HomeActivity shows it (MyOrdersFragment), over orders
 * placed through PaymentsViewModel against the stand-in store, opened from the order result's
 * "view orders": newest first and paged, a row opening its detail, a pending order's pay opening its
 * payment page, where paying it ends on the order result, an ordered line opening its review, and the title bar's cart.
 */
@RunWith(RobolectricTestRunner::class)
class OrdersScreenTest : StandInServerTest() {
    private val store = "${server.baseUrl()}/wp-json/ams/v1"
    private val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    private lateinit var token: String

    @Before
    fun signedInUser() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        saveStandInSettings(server, app, saveStandInDefaultData(server, app))
        val login = runBlocking {
            api.registerUser("$store/register", emptyMap(), mapOf("email" to "olga@example.com", "password" to "secret99"))
        }
        ApiData.saveLoginData(app, Gson().toJson(login))
        token = "${login.token_type} ${login.access_token}"
    }

    private fun placeOrder(method: String, productId: String, quantity: Int): CreateOrderResponse {
        val payments = PaymentsViewModel(PaymentsRepository(api))
        val address = mapOf("first_name" to "Olga", "last_name" to "Berg", "address_1" to "Long Street 5",
            "city" to "Springfield", "postcode" to "12345", "country" to "US", "phone" to "555 0100")
        payments.submitOrder("$store/post-create-order", token, hashMapOf("payment_method" to method,
            "billing" to address, "shipping" to address, "customer_note" to "Leave at the door",
            "line_items" to listOf(mapOf("product_id" to productId, "quantity" to quantity))))
        return (waitFor { payments.order.value } as Resource.Success).data
    }

    /**
     * Moves the main looper in 20 ms steps until [value] gives a result. The list's loading shimmer
     * (compose-shimmer, an infinite animation) stays composed after it is hidden, and Robolectric's
     * running choreographer moves the clock on at each frame it asks for, so idle() would never
     * return: the choreographer is paused (see [signedInUser]) and only these steps draw frames.
     */
    private fun <T> settle(value: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no result")
    }

    /** The orders as the order result's "view orders" opens them (TransactionFragment after a paid order). */
    private fun openOrders(): Pair<HomeActivity, MyOrdersFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val result = TransactionFragment().apply { arguments = android.os.Bundle().apply { putBoolean("is_success", true) } }
        home.showFragment(result, true)
        settle { result.takeIf { it.isResumed } }.binding.btnAction.performClick()
        val orders = settle { home.topScreen() as? MyOrdersFragment }
        // The orders list is a root, as a tab's screen: the result and the screens below it have gone, the bottom bar shows.
        assertEquals(listOf(orders), home.supportFragmentManager.fragments)
        assertTrue(home.mBinding.bottomBar.isShown)
        settle { orders.takeIf { it.isAdded && it.adapter.itemCount > 0 && it.binding.shimmerComposeView.visibility == View.GONE } }
        return home to orders
    }

    private fun rows(orders: MyOrdersFragment): RecyclerView =
        orders.binding.rvMyOrders.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun historyListsTheUsersOrdersNewestFirstAndARowOpensItsDetail() {
        val first = placeOrder("cod", "101", 2)
        val second = placeOrder("cod", "103", 1)
        val (home, orders) = openOrders()
        val list = rows(orders)
        assertEquals(2, orders.adapter.itemCount)
        assertEquals(listOf("#${second.id}", "#${first.id}"), visibleTexts(list).filter { it.startsWith("#") })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = settle { home.topScreen() as? OrderDetailsFragment }
        val texts = settle { visibleTexts(detail.requireView()).takeIf { "#${first.id}" in it } }
        assertTrue(texts.toString(), texts.any { it.startsWith("Processing") })
        assertTrue(texts.toString(), texts.any { "Long Street 5" in it })
        assertTrue(texts.toString(), texts.any { it == "Leave at the door" })
        assertEquals(1, detail.getBinding().rvProductDetails.adapter!!.itemCount)
        assertTrue(texts.toString(), texts.any { first.total!!.substringBefore('.') in it })
        assertEquals(View.GONE, detail.getBinding().btnPay.visibility)
    }

    @Test
    fun aPendingOrdersPayOpensItsDetailWhosePayOpensThePaymentPage() {
        val pending = placeOrder("stripe", "101", 1)
        val (home, orders) = openOrders()
        val row = rows(orders).findViewHolderForAdapterPosition(0) as app.checkout.OrdersAdapter.OrderViewHolder
        assertEquals(View.VISIBLE, row.payButton.visibility)
        row.payButton.performClick()
        val detail = settle { home.topScreen() as? OrderDetailsFragment }
        val pay = settle { detail.getBinding().btnPay.takeIf { it.visibility == View.VISIBLE } }
        pay.performClick()
        val payment = settle { home.topScreen() as? OrderPaymentFragment }
        assertEquals(pending.order_checkout_payment_url, payment.requireArguments().getString("payment_url"))
        assertTrue(payment.requireArguments().getBoolean("from_my_order"))
        assertEquals(pending.id.toString(), payment.requireArguments().getString("order_id"))
        // The page's countdown (the title bar's text) gives the seconds two digits, "4:09" below ten.
        val countdown = settle {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            q6.AppUtils.stringLiveData.value?.takeIf { it.substringAfter(':').toInt() < 10 }
        }
        assertEquals(countdown, 2, countdown.substringAfter(':').length)
        // Paid on the stand-in's payment page, the order's status poll reaches the result.
        (java.net.URL(pending.order_checkout_payment_url).openConnection() as java.net.HttpURLConnection)
            .run { requestMethod = "POST"; assertEquals(200, responseCode) }
        val result = settle { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); home.topScreen() as? TransactionFragment }
        assertEquals(app.getString(R.string.thank_you), result.binding.tvTransactionLabel.text.toString())
    }

    @Test
    fun anOrderedLineOpensItsProductsReview() {
        placeOrder("cod", "103", 1)
        val (home, orders) = openOrders()
        rows(orders).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = settle { home.topScreen() as? OrderDetailsFragment }
        val line = settle { detail.getBinding().rvProductDetails.apply { measure(0, 0); layout(0, 0, 1080, 2000) }.findViewHolderForAdapterPosition(0) }
        (line as app.checkout.OrderedProductsAdapter.ProductViewHolder).root.performClick()
        val review = settle { home.topScreen() as? WriteReviewFragment }
        assertEquals("103", review.requireArguments().getString("product_id"))
    }

    @Test
    fun scrollingToTheEndOfAFullPageLoadsTheNextOne() {
        val oldest = placeOrder("cod", "100", 1)
        repeat(20) { placeOrder("cod", "100", 1) }
        val (_, orders) = openOrders()
        assertEquals(20, orders.adapter.itemCount)
        rows(orders).scrollToPosition(19)
        settle { orders.adapter.takeIf { it.itemCount == 21 } }
        val list = rows(orders).apply { scrollToPosition(20) }
        val last = settle { list.findViewHolderForAdapterPosition(20) as? app.checkout.OrdersAdapter.OrderViewHolder }
        assertEquals("#${oldest.id}", last.orderNumberView.text.toString())
    }

    @Test
    fun theTitleBarsCartOpensTheCart() {
        placeOrder("cod", "103", 1)
        val (home, orders) = openOrders()
        val cart = ArrayList<View>().also { orders.binding.amsTitleBar.findViewsWithText(it, "cart", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        cart.single().performClick()
        settle { home.topScreen() as? CartFragment }
    }
}
