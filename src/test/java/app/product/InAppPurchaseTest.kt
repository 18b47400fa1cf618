/*
 * Exercises the in-app purchase paths of ProductListComposeFragment and ProductDetailFragment
 * against a StubServer whose store JSON sets the Android in-app purchase status to 1. No billing
 * service answers here. The tests therefore either check that the product falls back to a plain
 * product, or feed Play's answers by hand: an IapSkuCallback given SkuDetails, and a purchase
 * passed to the application's purchaseListener. Each purchase is followed through the view model
 * results, first the in-app order request and then verification, to a TransactionFragment. The
 * server's order list is read afterwards to confirm that no order exists.
 */
package app.product

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.network.Resource
import app.obtanix.android.BaseApplication
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.stubserver.StubServer
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.JsonParser
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * In-app purchase from the shop's product list and a product's detail, with the store's in-app purchase
 * add-on on: Play Billing has no service here, and the stand-in store never verifies a purchase.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseTest {
    /**
     * Parses store.json, sets the android iap status inside the subscription add-ons and starts
     * the server on a free port with the edited tree; a missing level throws at construction.
     */
    private val server = StubServer.start(0, JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject.apply {
        getAsJsonObject("default_data").getAsJsonObject("theme").getAsJsonObject("subscription_add_ons")
            .getAsJsonObject("iap").getAsJsonObject("data").getAsJsonObject("android").addProperty("status", 1)
    })
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = server.stop()

    /**
     * The screen is taken as the last visible fragment, and the cast fails the test if it is not
     * the product list.
     */
    private fun openShop(): ProductListComposeFragment {
        val home = startStandInHome(server, app)
        home.showFragment(home.createFragment(CustomProMenus(item_type = "shop", item_name = "Shop"), false)!!, true)
        shadowOf(Looper.getMainLooper()).idle()
        return home.supportFragmentManager.fragments.last { it.isVisible } as ProductListComposeFragment
    }

    @Test
    fun withoutBillingAnInAppProductIsNotAvailable() {
        val list = openShop()
        var available: Boolean? = null
        // checkIap answers through its callback, so the result is held in a variable and polled.
        list.checkIap("101") { available = it }
        // waitFor stops at the first non-null value, so a false answer ends the wait as well.
        assertFalse(waitFor { available })
        // No pending SKU details are kept and the list stays on screen, so no purchase was
        // started.
        assertNull(list.pendingSkuDetails)
        assertTrue(list.isVisible)
    }

    @Test
    fun withoutBillingTheDetailsCartButtonPutsTheProductInTheCart() {
        val home = startStandInHome(server, app)
        home.showFragment(ProductDetailFragment().apply { arguments = bundleOf("product_id" to 101L) }, true)
        val detail = waitFor { home.topScreen() as? ProductDetailFragment }
        // takeIf turns false into null, so polling continues until the cart has loaded and the tap
        // sees it.
        waitFor { detail.isCartLoaded.takeIf { it } }
        // The tap asks Play whether the product is sold in-app; unanswered, it is a plain product.
        detail.binding.actionButton.performClick()
        // singleOrNull keeps waiting until there is exactly one cart line, whose id must be the
        // product's.
        assertEquals(101L, waitFor { ApiData.loadCartProducts(app).singleOrNull() }.id)
        assertTrue(detail.isVisible)
    }

    @Test
    fun aPurchaseTheStoreCannotVerifyEndsRefusedWithNoOrder() {
        // The signed-in user's login data is read at the end to authorize the orders query.
        signInToStandIn(server, app, "alice@example.com", "secret123")
        ApiData.saveUserProfileData(app, """{"billing":{"postcode":"12345","phone":"555 0100"}}""")
        val list = openShop()
        // price_amount_micros is in millionths of the currency unit: 4990000 is 4.99, matching
        // price.
        val sku = SkuDetails("""{"productId":"101","type":"inapp","price":"$4.99","price_amount_micros":4990000,"price_currency_code":"USD"}""")
        // The list's answer to a Play product query that found the product: its in-app order is asked for.
        IapSkuCallback(true, list, "101") {}(Pair(true, sku))
        // The store answers the in-app order request with 402, which reaches iapResult as an
        // ApiError.
        assertEquals(402, (waitFor { list.viewModel.iapResult.value } as Resource.ApiError).errorCode)
        (app as BaseApplication).purchaseListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(0).build(),
            listOf(Purchase("""{"productId":"101","purchaseToken":"t-101","purchaseState":1,"acknowledged":true}""", "sig")),
        )
        // The purchase pushed through the listener uses response code 0 (OK) and purchaseState 1
        // (purchased); verifying it also gets 402.
        assertEquals(402, (waitFor { list.viewModel.verifyPurchaseResult.value } as Resource.ApiError).errorCode)
        // The refusal ends on a TransactionFragment; reading is_success with a default of true
        // makes a missing argument fail the check.
        val result = waitFor { list.parentFragmentManager.fragments.lastOrNull { it is TransactionFragment } }
        assertFalse(result.requireArguments().getBoolean("is_success", true))
        // Builds the Authorization value from the saved login's token type and access token.
        val token = ApiData.loadLoginData(app)!!.let { "${it.token_type} ${it.access_token}" }
        val orders = URL("${server.baseUrl()}/wp-json/ams/v1/get-orders").openConnection()
            .apply { setRequestProperty("Authorization", token) }.getInputStream().reader().readText()
        // An empty JSON array means the refused purchase created no order for this user.
        assertEquals("[]", orders)
    }

    @Test
    fun aPurchaseFromTheDetailIsVerifiedThereAndEndsRefused() {
        val home = startStandInHome(server, app)
        home.showFragment(ProductDetailFragment().apply { arguments = bundleOf("product_id" to 101L) }, true)
        val detail = waitFor { home.topScreen() as? ProductDetailFragment }
        // As startPurchase leaves it once the store made the in-app order (the stand-in makes none).
        detail.iapOrderId = "9001"
        (app as BaseApplication).setCallbackRef(detail)
        (app as BaseApplication).purchaseListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(0).build(),
            listOf(Purchase("""{"productId":"101","purchaseToken":"t-101","purchaseState":1,"acknowledged":true}""", "sig")),
        )
        // With iapOrderId set and the detail registered as the application's callback target, the
        // detail itself verifies the purchase, and its verifyPurchaseResult receives the 402.
        assertEquals(402, (waitFor { detail.verifyPurchaseResult.value } as Resource.ApiError).errorCode)
        // The refused verification ends on a TransactionFragment whose is_success must be false.
        assertFalse(waitFor { home.topScreen() as? TransactionFragment }.requireArguments().getBoolean("is_success", true))
    }
}
