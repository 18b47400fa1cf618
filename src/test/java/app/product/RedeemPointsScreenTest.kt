package app.product

import androidx.activity.ThemeHelper
import androidx.lifecycle.ViewModelProvider
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.ui.activities.HomeActivity
import app.viewmodel.CartSharedViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

/** The cart's points screen in HomeActivity against the stand-in store: redeemed points hand the store's effective discount to the cart, after a refused entry too. */
@RunWith(RobolectricTestRunner::class)
class RedeemPointsScreenTest : StandInServerTest() {
    private lateinit var home: HomeActivity

    @Before
    fun storeAndCart() {
        ThemeHelper.defaultData = saveStandInDefaultData(server, app)
        val json = URL("${server.baseUrl()}/wp-json/ams/v1/get-products/101").readText()
        val hoodie = Gson().fromJson(json, Value::class.java)
        ApiData.addCartProduct(app, CartProductItem(id = 101, name = "Logo Hoodie", price = "45.00", quantity = "2",
            value = hoodie, originalProduct = hoodie))
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun redeemedPointsHandTheStoresDiscountToTheCart() {
        // Alice (id 7) holds 500 points; 100 points are worth 1.00 in the stand-in store.
        ApiData.saveUserProfileData(app, "{\"id\":7,\"ams-rewards-points-balance\":500}")
        val screen = RedeemRewardsFragment()
        home.showFragment(screen, true)
        waitFor { screen.rewardsData }
        // More points than Alice holds are refused; the next entry still goes to the store.
        screen.onPointsEntered("900")
        // The store's cart limit (5.00, 500 points at 100:1) is named.
        assertEquals("You can't enter more than 500.0", waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() })
        screen.onPointsEntered("200")
        val cart = ViewModelProvider(home)[CartSharedViewModel::class.java]
        assertEquals("2.0", waitFor { cart.message.value })
    }
}
