package app.product

import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.activity.ThemeHelper
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.ui.activities.HomeActivity
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.CartSharedViewModel
import app.viewmodel.SplashViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL

/**
 * The cart's coupon screen in HomeActivity against the stand-in store: a valid coupon hands its
 * discount to the cart, an unknown one shows the app's error.
 */
@RunWith(RobolectricTestRunner::class)
class CouponAndPointsScreenTest : StandInServerTest() {
    private lateinit var home: HomeActivity

    @Before
    fun storeAndCart() {
        val data = saveStandInDefaultData(server, app)
        ThemeHelper.defaultData = data
        saveStandInSettings(server, app, data)
        val json = URL("${server.baseUrl()}/wp-json/ams/v1/get-products/101").readText()
        val hoodie = Gson().fromJson(json, Value::class.java)
        ApiData.addCartProduct(app, CartProductItem(id = 101, name = "Logo Hoodie", price = "45.00", quantity = "2",
            value = hoodie, originalProduct = hoodie))
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** The coupon screen as the cart's coupon row opens it, with the cart's $90.00 total. */
    private fun couponScreen(): ApplyCouponFragment {
        val cart = CartFragment()
        home.showFragment(cart, true)
        waitFor { cart.binding.progressBar.takeIf { it.visibility == android.view.View.GONE } }
        cart.binding.cvApplyCoupon.performClick()
        return waitFor { home.topScreen() as? ApplyCouponFragment }
    }

    @Test
    fun aValidCouponHandsItsDiscountToTheCart() {
        val screen = couponScreen()
        screen.binding.etCoupon.setText("SAVE10")
        screen.binding.btnApplyCoupon.performClick()
        val cart = ViewModelProvider(home)[CartSharedViewModel::class.java]
        assertEquals(9.0f, waitFor { cart.subtotal.value }, 0.001f)
        assertEquals(listOf("SAVE10"), cart.coupons.map { it.code })
        // The same code again: the screen says so.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.binding.btnApplyCoupon.performClick()
        assertEquals(android.view.View.VISIBLE, screen.binding.tvCouponStatus.visibility)
        assertEquals("Coupon Already Applied", waitFor { screen.binding.tvCouponStatus.text.toString().ifEmpty { null } })
        // Removed with its cross in the cart, it no longer counts: the next coupon's discount is its own.
        val cartScreen = home.topScreen() as CartFragment
        val applied = cartScreen.binding.rvAppliedCoupons
        applied.measure(0, 0); applied.layout(0, 0, 1000, 500)
        applied.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.iv_cross).performClick()
        cartScreen.binding.cvApplyCoupon.performClick()
        val next = waitFor { home.topScreen() as? ApplyCouponFragment }
        next.binding.etCoupon.setText("FIVEOFF")
        next.binding.btnApplyCoupon.performClick()
        waitFor { home.topScreen() as? CartFragment }
        assertEquals(5.0f, cart.subtotal.value!!, 0.001f)
    }

    @Test
    fun aCouponForOtherEmailsIsRefusedToAGuestAndTheScreenStaysToSayWhy() {
        val cart = ViewModelProvider(home)[CartSharedViewModel::class.java]
        val first = couponScreen()
        first.binding.etCoupon.setText("SAVE10")
        first.binding.btnApplyCoupon.performClick()
        val cartScreen = waitFor { home.topScreen() as? CartFragment }
        // Another coupon on top of SAVE10's 9.00 (the applied list's add row clicks the coupon card).
        cartScreen.binding.cvApplyCoupon.performClick()
        val screen = waitFor { home.topScreen() as? ApplyCouponFragment }
        // FREESHIP is for alice@example.com only: a guest does not get it, and the screen stays with its error.
        screen.binding.etCoupon.setText("FREESHIP")
        screen.binding.btnApplyCoupon.performClick()
        waitFor { screen.binding.tvCouponStatus.text.toString().takeIf { it == "FREESHIP can not be applied" } }
        assertEquals(screen, home.topScreen())
        assertEquals(listOf("SAVE10"), cart.coupons.map { it.code })
        // A coupon that applies, entered next on the same screen, adds its 3.00 to SAVE10's 9.00.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        screen.binding.etCoupon.setText("HOODIE3")
        screen.binding.btnApplyCoupon.performClick()
        waitFor { home.topScreen() as? CartFragment }
        assertEquals(listOf("SAVE10", "HOODIE3"), cart.coupons.map { it.code })
        assertEquals(12.0f, cart.subtotal.value!!, 0.001f)
    }

    @Test
    fun anUnknownCouponShowsTheAppsError() {
        val screen = couponScreen()
        screen.binding.etCoupon.setText("NOPE")
        screen.binding.btnApplyCoupon.performClick()
        assertEquals("Invalid coupon code.", waitFor { screen.binding.tvCouponStatus.text.toString().ifEmpty { null } })
    }

}
