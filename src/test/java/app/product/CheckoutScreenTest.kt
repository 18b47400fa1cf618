package app.product

import android.os.Looper
import android.view.View
import androidx.activity.ThemeHelper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.ui.activities.HomeActivity
import com.google.gson.Gson
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The cart's checkout path for a guest against the stand-in store: the billing form
 * refuses an address with a required field left empty, showing the app's message, and keeps a
 * complete one (local_billing_data) before going on to the address step, whose Continue goes on; the extra
 * fields' continue creates the account that the address step's "Create account" box asks for,
 * and the order placed as that new customer gets its number.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutScreenTest : StandInServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun store() {
        val data = saveStandInDefaultData(server, app)
        ThemeHelper.defaultData = data
        saveStandInSettings(server, app, data)
    }

    @Test
    fun aGuestsBillingNeedsEveryRequiredFieldAndGoesOnToTheAddressStep() {
        val hoodie = Gson().fromJson(URL("${server.baseUrl()}/wp-json/ams/v1/get-products/101").readText(), Value::class.java)
        ApiData.addCartProduct(app, CartProductItem(id = 101, name = "Logo Hoodie", price = "45.00", quantity = "1",
            value = hoodie, originalProduct = hoodie))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cart = CartFragment()
        home.showFragment(cart, true)
        waitFor { cart.binding.progressBar.takeIf { it.visibility == View.GONE } }
        cart.binding.btnCheckout.performClick()
        top<BillingDetailsFragment>(home)
        fun type(label: Int, text: String) = compose.onNodeWithText(app.getString(label)).performTextInput(text)
        type(R.string.fname_name, "Ana")
        type(R.string.email, "ana@example.com")
        type(R.string.Phone, "5550100")
        // The cart fetched the store's countries: country and state are picked from them.
        fun pick(label: Int, item: String) = listOf(app.getString(label), item).forEach { compose.onNodeWithText(it).performClick() }
        pick(R.string.country, "United States (US)")
        type(R.string.addressLine1, "1 Main St")
        type(R.string.city, "Springfield")
        pick(R.string.state, "California")
        type(R.string.zipCode, "62701")
        compose.onNodeWithText(app.getString(R.string.continue_)).performScrollTo().performClick()
        assertEquals(app.getString(R.string.last_name), waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(ApiData.loadLocalBillingData(app))

        type(R.string.lname_name, "Ruiz")
        compose.onNodeWithText(app.getString(R.string.continue_)).performScrollTo().performClick()
        val saved = waitFor { ApiData.loadLocalBillingData(app) }
        assertEquals(listOf("Ana", "Ruiz", "ana@example.com", "US", "62701"),
            listOf(saved.first_name, saved.last_name, saved.email, saved.country, saved.postcode))
        val address = top<AddressFragment>(home)
        // The address step is the cart's: its Continue, the last tap it draws, goes on to the checkout's next step,
        // whose continue creates the account of the ticked "Create account" box: the checkout goes on signed in as Ana.
        waitFor { composeTaps(address.requireView()).takeIf { address.fromCartScreen && it.isNotEmpty() } }.last()()
        top<CheckoutFieldsFragment>(home).binding.amsButton.performClick()
        top<ShippingMethodFragment>(home)
        assertEquals("ana@example.com", ApiData.loadUserProfileData(app)!!.email)
        // The new customer keeps the address that the checkout sent: the order goes through by cash on delivery.
        shipAndPay(home, "Flat rate: 5.00", "Cash on delivery")
        val result = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); home.supportFragmentManager.fragments.lastOrNull() as? TransactionFragment }
        assertTrue(Regex("#\\d+  Order total: \\$50.00").matches(waitFor { result.binding.statusText.text.takeIf { it.isNotEmpty() } }))
    }
}
