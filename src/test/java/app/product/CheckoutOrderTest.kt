package app.product

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import androidx.activity.ThemeHelper
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.ui.activities.HomeActivity
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The checkout-field editor's continue, whose values are the checkout's address, and a guest's checkout after the billing step against the stand-in store: the extra-fields
 * screen's continue goes on to the shipping methods the server priced for the cart and address, the
 * payment method is picked from the server's gateways, and cash on delivery, or a card paid on the stand-in's
 * payment page, places the order and ends on the order result with its number and total; a signed-in user's saved address is the address step's.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutOrderTest : StandInServerTest() {
    @Before
    fun storeAndCart() {
        val data = saveStandInDefaultData(server, app)
        ThemeHelper.defaultData = data
        saveStandInSettings(server, app, data)
        fillCart()
    }

    private fun fillCart() {
        for ((id, quantity) in listOf(101L to "2", 103L to "1")) {
            val product = Gson().fromJson(URL("${server.baseUrl()}/wp-json/ams/v1/get-products/$id").readText(), Value::class.java)
            ApiData.addCartProduct(app, CartProductItem(id = id, name = product.name ?: "", price = product.price ?: "",
                quantity = quantity, value = product, originalProduct = product))
        }
    }

    /** Takes [home]'s cart through a guest's checkout at the server's shipping cost and places the order with [method]. */
    private fun placeGuestOrder(home: HomeActivity, method: String): OrderPaymentFragment {
        val cart = CartFragment()
        home.showFragment(cart, true)
        waitFor { cart.binding.progressBar.takeIf { it.visibility == View.GONE } }
        cart.binding.btnCheckout.performClick()
        top<BillingDetailsFragment>(home)
        // What the billing form keeps for a guest (CheckoutScreenTest fills it).
        ApiData.saveLocalBillingData(app, Billing("1 Main St", "", "Los Angeles", "", "US", "ana@example.com",
            "Ana", "Ruiz", "5550100", "90001", "CA"))
        home.showFragment(CheckoutFieldsFragment(), true)
        val fields = top<CheckoutFieldsFragment>(home).binding
        fields.layoutCustomFieldTextArea.etValue.setText("Leave at the door")
        fields.amsButton.performClick()

        // California, three items: flat rate 4.00 + 1.00 an item.
        return shipAndPay(home, "Flat rate: 7.00", method)
    }

    /** The result screen that [home] reaches, with the server's order number and total for [id]. */
    private fun assertOrderResult(home: HomeActivity, id: Long): TransactionFragment {
        val result = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); home.supportFragmentManager.fragments.lastOrNull() as? TransactionFragment }
        assertEquals(listOf(app.getString(R.string.thank_you), "#$id  Order total: $127.00"),
            listOf(result.binding.tvTransactionLabel.text.toString(), result.binding.statusText.text.toString()))
        return result
    }

    @Test
    fun aGuestPicksTheServersShippingCostPaysOnDeliveryAndSeesTheOrderResult() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val order = placeGuestOrder(home, "Cash on delivery")
        val placed = waitFor { order.viewModel.order.value as? Resource.Success }.value
        assertTrue(placed.id > 0)
        assertEquals(listOf("processing", "127.00", "7.00", "Leave at the door"),
            listOf(placed.status, placed.total, placed.shipping_total, placed.customer_note))
        // Go to home: the home tab's root, the checkout's screens gone; a second checkout goes through as the first.
        assertOrderResult(home, placed.id).binding.tvHome.performClick()
        assertEquals(listOf(HomeFragment::class), waitFor { home.supportFragmentManager.fragments.takeIf { it.size == 1 } }.map { it::class })
        assertTrue(home.mBinding.bottomBar.isShown)
        fillCart()
        val second = placeGuestOrder(home, "Cash on delivery")
        assertOrderResult(home, waitFor { (second.viewModel.order.value as? Resource.Success)?.value?.takeIf { it.id != placed.id } }.id)
    }

    @Test
    fun aGuestPaysByCardOnTheStandInsPaymentPageAndTheOrderPollingReachesTheResult() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val order = placeGuestOrder(home, "Credit card")
        val placed = waitFor { order.viewModel.order.value as? Resource.Success }.value
        assertEquals("pending", placed.status)
        // Robolectric's web view loads nothing: the test is its browser and submits the page's Pay button.
        val page = waitFor { shadowOf(order.binding.wvPayments.webView).lastLoadedUrl }
        assertTrue(URL(page).readText().contains("Pay 127.00 with Credit card"))
        (URL(page).openConnection() as java.net.HttpURLConnection).run { requestMethod = "POST"; assertEquals(200, responseCode) }
        assertOrderResult(home, placed.id)
    }

    @Test
    fun aGuestsAddressInTheFieldEditorIsTheCheckoutsAndPricesTheShipping() {
        // The store's checkout field editor is on: the cart's checkout opens it.
        val data = Gson().toJsonTree(ApiData.loadDefaultData(app)).asJsonObject
        data.getAsJsonArray("active_plugins").add(JsonParser.parseString("""{"plugin":"woocommerce-checkout-field-editor/woocommerce-checkout-field-editor.php"}"""))
        ApiData.instance!!.saveDefaultData(app, data.toString())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cart = CartFragment()
        home.showFragment(cart, true)
        waitFor { ApiData.loadBillingCountries(app).takeIf { it.isNotEmpty() && cart.binding.progressBar.visibility == View.GONE } }
        cart.binding.btnCheckout.performClick()
        val editor = top<CheckoutFieldEditorFragment>(home)
        waitFor { editor.binding.buttonView.takeIf { it.visibility == View.VISIBLE } }
        // The store's billing fields: names, e-mail, phone, then the address, whose country (the first, United States) and state are picked.
        val billing = editor.binding.sectionOne
        listOf("Ana", "Ruiz", "ana@example.com", "5550100", null, "1 Main St", "Los Angeles", null, "90001").forEachIndexed { i, text ->
            text?.let { billing.getChildAt(i).findViewById<EditText>(R.id.et_value).setText(it) } }
        billing.getChildAt(4).findViewById<Spinner>(R.id.tv_country).setSelection(0)
        waitFor { billing.getChildAt(7).findViewById<AutoCompleteTextView>(R.id.tv_country).takeIf { it.adapter.count > 0 } }.setText("California")
        editor.binding.panelOne.performClick()
        editor.binding.buttonView.performClick()
        // It is the checkout's address, a guest's (the "create an account" box cleared): California's shipping.
        top<CheckoutFieldsFragment>(home).binding.amsButton.performClick()
        waitFor { findText(top<ShippingMethodFragment>(home).binding.shippingMethodsComposeView, "Flat rate: 7.00") }
        assertEquals(listOf("Ana", "US", "CA"), ApiData.loadLocalBillingData(app)!!.run { listOf(first_name, country, state) })
        val saved = Gson().fromJson(app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            .getString("checkout_fields_data", ""), CheckoutFieldData::class.java)
        assertEquals("Ana", saved.checkout_billing_fields!!.first { it.field_name == "billing_first_name" }.userInput)
    }

    @Test
    fun aSignedInUsersSavedAddressIsTheAddressStepsAndPricesTheShipping() {
        signInToStandIn(server, app, "alice@example.com", "secret123")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cart = CartFragment()
        home.showFragment(cart, true)
        waitFor { cart.binding.progressBar.takeIf { it.visibility == View.GONE } }
        cart.binding.btnCheckout.performClick()
        val address = top<AddressFragment>(home)
        // Alice's stored addresses (Springfield, California).
        assertEquals(listOf("Alice", "Springfield", "CA", "90001"),
            waitFor { address.billingAddress }.run { listOf(first_name, city, state, postcode) })
        assertEquals("Springfield", address.shippingAddress?.city)

        home.showFragment(CheckoutFieldsFragment(), true)
        top<CheckoutFieldsFragment>(home).binding.amsButton.performClick()
        waitFor { findText(top<ShippingMethodFragment>(home).binding.shippingMethodsComposeView, "Flat rate: 7.00") }
    }
}
