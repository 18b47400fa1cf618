package app.product

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.ui.activities.HomeActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

/**
 * The cart as HomeActivity shows it, over lines stored as the app stores them
 * (ApiData.addCartProduct) and the stand-in store's default data and settings: rows and totals,
 * the points the order earns, a quantity change, a removal, the store's verify dropping a line it
 * no longer sells, the store's web cart page when its web-view setting is on, and checkout's route for a
 * guest and for a signed-in customer.
 */
@RunWith(RobolectricTestRunner::class)
class CartScreenTest : StandInServerTest() {
    @Before
    fun storeAndCart() {
        saveStandInSettings(server, app, saveStandInDefaultData(server, app))
        addLine(101, "2")
        addLine(103, "1")
    }

    private fun addLine(id: Long, quantity: String) {
        val json = URL("${server.baseUrl()}/wp-json/ams/v1/get-products/$id").readText()
        val product = Gson().fromJson(json, Value::class.java)
        ApiData.addCartProduct(app, CartProductItem(id = id, name = product.name ?: "", price = product.price ?: "",
            quantity = quantity, value = product, originalProduct = product))
    }

    private fun openCart(): CartFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cart = CartFragment()
        home.showFragment(cart, true)
        waitFor { cart.binding.progressBar.takeIf { it.visibility == View.GONE } }
        return cart
    }

    @Test
    fun theStoredLinesShowWithTheirTotalAndAQuantityChangeMovesIt() {
        val cart = openCart()
        val rows = cart.binding.rvCartProducts
        assertEquals(2, rows.adapter!!.itemCount)
        val before = cart.binding.tvTotalAmount.text.toString()

        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        val holder = rows.findViewHolderForAdapterPosition(0) as app.checkout.CartProductAdapter.ProductViewHolder
        // The quantity digit shows clear of the minus and plus icons on either side.
        assertTrue(holder.minusButton.right < holder.productQuantity.left && holder.productQuantity.right < holder.plusButton.left)
        holder.plusButton.performClick()
        waitFor { cart.binding.tvTotalAmount.text.toString().takeIf { it != before } }
        // The newest line shows first: the belt (103) goes from 1 to 2.
        assertEquals(2, ApiData.getCartQuantity(app, 103))
    }

    @Test
    fun theEarnedPointsShowEmphasisedWithoutTheirBraces() {
        val cart = openCart()
        val line = waitFor { cart.binding.tvRewardPoints.takeIf { it.visibility == View.VISIBLE } }
        val text = line.text as android.text.Spanned
        assertTrue(text.toString(), text.startsWith("Complete your order and earn ") && '{' !in text && '}' !in text)
        val bold = text.getSpans(0, text.length, android.text.style.StyleSpan::class.java).single()
        assertTrue(text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)).matches(Regex("[0-9.]+ Points")))
        // The store lists the points plugin: the cart offers to redeem. Rebuilt (as after a sign-in), the
        // cart counts its points again rather than adding them to the last count: 45 + 30 at 1:1.
        assertEquals(View.VISIBLE, cart.binding.cvRedeemRewards.visibility)
        val answer = cart.viewModel.rewards.value
        (cart.requireActivity() as HomeActivity).refresh()
        waitFor { cart.viewModel.rewards.value.takeIf { it !== answer } }
        assertTrue(cart.binding.tvRewardPoints.text.toString(), "earn 75.0 Points" in waitFor { cart.binding.tvRewardPoints.text })
    }

    @Test
    fun aTranslationThatDropsTheBracesShowsThePlainLine() {
        val cart = openCart()
        waitFor { cart.binding.tvRewardPoints.takeIf { it.visibility == View.VISIBLE } }
        RewardPointsMessageCallback(cart)("Terminez votre commande et gagnez 75 points")
        assertEquals("Terminez votre commande et gagnez 75 points", cart.binding.tvRewardPoints.text.toString())
    }

    @Test
    fun verifyDropsALineTheStoreNoLongerSells() {
        addLine(104, "1")
        val cart = openCart()
        waitFor { ApiData.loadCartProducts(app).takeIf { lines -> lines.none { it.id == 104L } } }
        assertEquals(2, cart.binding.rvCartProducts.adapter!!.itemCount)
    }

    @Test
    fun removingALineLowersTheTotal() {
        val cart = openCart()
        val rows = cart.binding.rvCartProducts
        val before = cart.binding.tvTotalAmount.text.toString()
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // The newest line (the belt, 103) shows first; its delete asks before it removes.
        (rows.findViewHolderForAdapterPosition(0) as app.checkout.CartProductAdapter.ProductViewHolder).deleteButton.performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()
        dialog.findViewById<android.widget.Button>(R.id.positive_button).performClick()

        waitFor { cart.binding.tvTotalAmount.text.toString().takeIf { it != before } }
        assertEquals(1, rows.adapter!!.itemCount)
        assertEquals(listOf(101L), ApiData.loadCartProducts(app).map { it.id })
    }

    @Test
    fun removingALineKeepsTheOthersInTheirOrder() {
        addLine(105, "1")
        val cart = openCart()
        val rows = cart.binding.rvCartProducts
        rows.measure(0, 0); rows.layout(0, 0, 1000, 2000)
        // The newest line (the beanie, 105) shows first; once it goes, the belt still shows above the hoodie.
        (rows.findViewHolderForAdapterPosition(0) as app.checkout.CartProductAdapter.ProductViewHolder).deleteButton.performClick()
        org.robolectric.shadows.ShadowAlertDialog.getLatestDialog().findViewById<android.widget.Button>(R.id.positive_button).performClick()

        waitFor { rows.adapter!!.itemCount.takeIf { it == 2 } }
        assertEquals(listOf(103L, 101L), ApiData.loadCartProducts(app).map { it.id })
    }

    @Test
    fun withTheStoresWebViewSettingTheCartOpensTheStoresCartPage() {
        val data = Gson().toJsonTree(ApiData.instance!!.loadDefaultData(app)).asJsonObject
        data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings")
            .addProperty("enable_web_view_interface_bool", 1)
        ApiData.instance!!.saveDefaultData(app, data.toString())
        val cart = openCart()
        val page = waitFor { cart.parentFragmentManager.fragments.lastOrNull { it is WebViewFragment } as WebViewFragment? }
        assertEquals("${server.baseUrl()}/cart/", org.robolectric.Shadows.shadowOf(page.binding.simpleWebview.webView).lastLoadedUrl)
    }

    @Test
    fun aGuestsCheckoutGoesToTheBillingForm() {
        val cart = openCart()
        cart.binding.btnCheckout.performClick()
        val top = waitFor { cart.parentFragmentManager.fragments.lastOrNull { it !== cart } }
        assertTrue(top is BillingDetailsFragment)
    }
}
