/*
 * Builds the cart adapter over two lines saved through ApiData, binds one row under Robolectric,
 * and records each call of the adapter's change callback as a readable string. The assertions show
 * that the adapter only reports the change and leaves the stored cart as saved.
 */
package app.checkout

import android.content.Context
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CartProductItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The cart's rows over the cart as the app stores it (prefs cart_products through
 * ApiData.addCartProduct): minus on the last unit asks the cart to remove the line (the cart screen's
 * test takes the plus).
 */
@RunWith(RobolectricTestRunner::class)
class CartProductAdapterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val calls = ArrayList<String>()

    private fun adapterOverStoredCart(): CartProductAdapter {
        ApiData.addCartProduct(context, CartProductItem(id = 101, name = "Tee", price = "10.00", quantity = "2"))
        ApiData.addCartProduct(context, CartProductItem(id = 102, name = "Mug", price = "4.50", quantity = "1"))
        // The callback receives the item, whether the line should go, its position and the new
        // quantity; here it only records them.
        return CartProductAdapter(context, ApiData.loadCartProducts(context)) { item, remove, position, quantity ->
            calls.add("${item.name} remove=$remove at $position quantity=$quantity")
        }
    }

    private fun boundRow(adapter: CartProductAdapter, position: Int): CartProductAdapter.ProductViewHolder {
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0)
        adapter.onBindViewHolder(holder, position)
        // Runs pending main-looper work so that anything the bind posted is done before the row is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return holder
    }

    @Test
    fun minusOnTheLastUnitAsksToRemoveTheLine() {
        val adapter = adapterOverStoredCart()
        val mug = boundRow(adapter, 0)
        assertEquals("Mug", mug.productName.text.toString())

        mug.minusButton.performClick()

        // The Mug has quantity 1, so one minus gives 0 and remove=true. Its saved quantity is
        // still 1 because the recording callback changes nothing.
        assertEquals(listOf("Mug remove=true at 0 quantity=0"), calls)
        assertEquals(1, ApiData.getCartQuantity(context, 102))
    }
}
