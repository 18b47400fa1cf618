package app.product

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The dashboard's sale cards (ProductCardBinder): their add button and stepper keep the cart line. */
@RunWith(RobolectricTestRunner::class)
class HomeSaleCardTest : StandInServerTest() {
    /** The sale card under [view] whose title reads [name]. */
    private fun saleCard(view: View, name: String): View? = when {
        view.id == R.id.rl_sale_product_parent && view.findViewById<TextView>(R.id.tv_product_title).text.toString() == name -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { saleCard(view.getChildAt(it), name) }
        else -> null
    }

    /** Taps [view] once the card's debounce (a second) has passed. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun addThenPlusKeepTheCartLineWithinTheStock() {
        val home = startStandInHome(server, app)
        // Zip Hoodie is on sale with 3 in stock.
        val card = waitFor { saleCard(home.window.decorView, "Zip Hoodie") }
        tap(card.findViewById(R.id.iv_add_to_cart))
        assertEquals("1", ApiData.loadCartProducts(app).single { it.id == 102L }.quantity)
        repeat(3) { tap(card.findViewById(R.id.iv_plus)) }
        assertEquals("3", ApiData.loadCartProducts(app).single { it.id == 102L }.quantity)
        assertEquals("3", card.findViewById<TextView>(R.id.tv_cart).text.toString())
    }
}
