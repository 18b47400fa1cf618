/*
 * Drives ProductDetailFragment under Robolectric against the `server` that StandInServerTest
 * supplies, covering its name, price and photos, the points line, the cart stepper and typed
 * quantity, variation choice, related products, reviews and the offline message. Each test either
 * hosts the fragment alone in a bare FragmentActivity through `open`, or inside HomeActivity
 * through `startStandInHome` when it must follow navigation to another screen. Cart checks read
 * the stored cart back through `ApiData.loadCartProducts`, so they test what was saved, not only
 * what the views show. Data loads off the main thread, so every read of loaded content goes
 * through `waitFor`.
 */
package app.product

import android.content.ComponentName
import android.os.Looper
import android.view.View
import app.obtanix.android.R
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.cart.related.RelatedProductsAdapter
import app.config.AppConfig
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.network.Resource
import app.obtanix.android.network.ApiData
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.SplashViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The product detail screen as a list opens it (product_id), against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class ProductDetailScreenTest : StandInServerTest() {
    /**
     * Runs before each test, so the default data is saved before any screen opens; a test that
     * changes a setting saves over it before calling `open`.
     */
    @Before
    fun saveDefaultData() {
        saveStandInDefaultData(server, app)
    }

    private fun open(productId: Long): ProductDetailFragment {
        // Makes the plain FragmentActivity resolvable through the package manager so that
        // Robolectric can build it on the next line.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, FragmentActivity::class.java))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val detail = ProductDetailFragment().apply { arguments = bundleOf("product_id" to productId) }
        // `commitNow` attaches the fragment synchronously, so its view and binding exist when
        // `open` returns, though its product data may not have arrived yet.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, detail).commitNow()
        return detail
    }

    @Test
    fun showsTheProductsNamePriceAndImages() {
        val detail = open(102)
        // `takeIf` turns a false flag into null, which keeps `waitFor` waiting until the cart
        // state has loaded.
        waitFor { detail.isCartLoaded.takeIf { it } }
        assertEquals("Zip Hoodie", detail.binding.textOne.text.toString())
        // The first argument is the failure message, so a mismatch reports the shown text;
        // `contains` accepts a formatted price such as "$49.50".
        assertTrue(detail.binding.textThree.text.toString(), detail.binding.textThree.text.contains("49.5"))
        // The product's two images each become a page of the photo pager.
        assertEquals(2, detail.binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun aLoadedPhotoKeepsTheCentreCropTheSettingsAsk() {
        // The default data is round-tripped through a Gson tree to set one product setting, then
        // saved before `open` so the fragment reads the edited value when it is created.
        val data = Gson().toJsonTree(ApiData.loadDefaultData(app)).asJsonObject
        data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings")
            .addProperty("show_center_crop_images_on_detail_page", 1)
        ApiData.instance!!.saveDefaultData(app, data.toString())
        val detail = open(102)
        // A ViewPager2's only child is its internal RecyclerView, which gives access to the page
        // view holders.
        val photos = detail.binding.viewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The shimmer goes once the photo has loaded; a failed load leaves no picture.
        val photo = waitFor { photos.findViewHolderForAdapterPosition(0)?.itemView?.takeIf {
            !it.findViewById<com.facebook.shimmer.ShimmerFrameLayout>(R.id.shimmer_view_container).isShimmerVisible }
            ?.findViewById<android.widget.ImageView>(R.id.iv_product)?.takeIf { it.drawable != null } }
        assertEquals(android.widget.ImageView.ScaleType.CENTER_CROP, photo.scaleType)
    }

    @Test
    fun thePointsLineShowsWhatThePriceEarnsEmphasised() {
        val detail = open(102)
        // 49.50 at the store's 1:1 earn ratio, rounded down ("floor") as its order earns, in its single-product message.
        val line = waitFor { detail.binding.textEleven.takeIf { it.isShown }?.text as? android.text.Spanned }
        assertEquals("Purchase this product now and earn 49 Points!", line.toString())
        // `single()` also asserts that the line carries exactly one StyleSpan, and its range must
        // cover just "49".
        val bold = line.getSpans(0, line.length, android.text.style.StyleSpan::class.java).single()
        assertEquals("49", line.substring(line.getSpanStart(bold), line.getSpanEnd(bold)))
    }

    @Test
    fun aTappedPhotoOpensTheGalleryWithTheProductsImages() {
        val home = startStandInHome(server, app)
        // HomeActivity hosts this test because the gallery is reached through its navigation,
        // which the bare host used by `open` does not provide.
        home.showFragment(ProductDetailFragment().apply { arguments = bundleOf("product_id" to 102L) }, true)
        val detail = waitFor { (home.topScreen() as? ProductDetailFragment)?.takeIf { it.isCartLoaded } }
        val photos = detail.binding.viewPager.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The photo's click waits out its debounce (a second).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
        waitFor { photos.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.iv_product).performClick()
        val gallery = waitFor { home.topScreen() as? ProductGalleryFragment }
        // The gallery may show before its adapter fills, so the test waits until both product
        // images are there.
        waitFor { gallery.binding.viewPager.adapter?.itemCount?.takeIf { it == 2 } }
    }

    @Test
    fun addToCartStoresTheLineAndThePlusRaisesItsQuantity() {
        val detail = open(101)
        waitFor { detail.isCartLoaded.takeIf { it } }
        // The add button creates a line of 1 and the plus (iconThree) raises it to 2; the quantity
        // is stored as a string.
        detail.binding.actionButton.performClick()
        detail.binding.iconThree.performClick()
        val line = ApiData.loadCartProducts(app).single()
        assertEquals(101L, line.id)
        assertEquals("2", line.quantity)
        assertTrue(line.price, line.price.contains("45.00"))
        assertEquals("2", detail.binding.searchEdit.text.toString())
        // Once the product is in the cart, the add button gives way to the quantity stepper.
        assertEquals(View.GONE, detail.binding.actionButton.visibility)
    }

    @Test
    fun aTypedQuantityIsKeptWithinTheStock() {
        val detail = open(102)
        waitFor { detail.isCartLoaded.takeIf { it } }
        // Zip Hoodie has 3 in stock: a typed 5 keeps the cart line at 3.
        detail.binding.searchEdit.setText("5")
        // The Done action submits the typed value; the tests only check what the field holds after
        // it.
        detail.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("3", ApiData.loadCartProducts(app).single().quantity)
        assertEquals("3", detail.binding.searchEdit.text.toString())
    }

    @Test
    fun aTypedQuantityThatReachesTheStockExactlyIsKept() {
        val detail = open(102)
        waitFor { detail.isCartLoaded.takeIf { it } }
        detail.binding.actionButton.performClick()
        // Zip Hoodie has 3 in stock and 1 is in the cart: a typed 2 is kept as typed.
        detail.binding.searchEdit.setText("2")
        detail.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The line held 1 and now holds 2, not 3, so a typed number replaces the line's quantity
        // rather than adding to it.
        assertEquals("2", ApiData.loadCartProducts(app).single().quantity)
        assertEquals("2", detail.binding.searchEdit.text.toString())
    }

    @Test
    fun choosingAVariationShowsItsPriceAndStock() {
        val detail = open(100)
        // The store's default options (Red, S) choose variation 1003: 22.00, 8 in stock.
        val sizes = waitFor { detail.variationAdapter }.items[1]
        assertTrue(detail.binding.textThree.text.toString(), detail.binding.textThree.text.contains("22"))
        assertEquals("8 in stock", detail.binding.textSeven.text.toString())
        // The points line follows the chosen variation's price.
        waitFor { detail.binding.textEleven.text.toString().takeIf { it.contains("earn 22 Points") } }
        // Size M with Red selects variation 1001, priced 15 with 5 in stock.
        detail.selectOption(sizes, "M")
        assertTrue(detail.binding.textThree.text.toString(), detail.binding.textThree.text.contains("15"))
        assertEquals("5 in stock", detail.binding.textSeven.text.toString())
        assertTrue(detail.binding.textEleven.text.toString(), detail.binding.textEleven.text.contains("earn 15 Points"))
    }

    @Test
    fun addToCartStoresTheChosenVariation() {
        val detail = open(100)
        detail.selectOption(waitFor { detail.variationAdapter }.items[1], "M")
        detail.binding.btnAddCart.performClick()
        val line = ApiData.loadCartProducts(app).single()
        // The stored line keeps the parent product id and the chosen variation's id side by side.
        assertEquals(listOf(100L, 1001L), listOf(line.id, line.variationId!!.toLong()))
        // The chosen options are stored as one readable "Name: value" string joined by commas.
        assertEquals("Color: Red, Size: M", line.attributes)
    }

    @Test
    fun theCartButtonLeadsToCheckout() {
        val home = startStandInHome(server, app)
        val detail = ProductDetailFragment().apply { arguments = bundleOf("product_id" to 101L) }
        home.showFragment(detail, true)
        waitFor { detail.isCartLoaded.takeIf { it } }
        detail.binding.btnAddCart.performClick()
        // The title bar's cart button moves from the detail to CartFragment.
        detail.onRightButtonClick(AMSTitleBar.RightButton.CART)
        val cart = waitFor { home.supportFragmentManager.fragments.lastOrNull() as? CartFragment }
        // The checkout button is pressed only after the cart has loaded, which the hidden progress
        // bar marks.
        waitFor { cart.binding.progressBar.takeIf { it.visibility == View.GONE } }
        cart.binding.btnCheckout.performClick()
        // Checkout pushes BillingDetailsFragment onto the same manager that holds the cart;
        // excluding the cart finds the newly added screen.
        assertTrue(waitFor { cart.parentFragmentManager.fragments.lastOrNull { it !== cart } } is BillingDetailsFragment)
    }

    @Test
    fun relatedProductsShowAndATappedOneOpensItsDetail() {
        val home = startStandInHome(server, app)
        home.showFragment(ProductDetailFragment().apply { arguments = bundleOf("product_id" to 101L) }, true)
        val detail = waitFor { (home.topScreen() as? ProductDetailFragment)?.takeIf { it.isCartLoaded } }
        val rows = waitFor { detail.binding.recyclerTwo.adapter as? RelatedProductsAdapter }
        // Logo Hoodie (101) lists Zip Hoodie as its only related product.
        assertEquals(listOf("Zip Hoodie"), rows.items.map { it.name })
        // The related card's plus puts that product in the cart; a tap on the card opens its detail.
        waitFor { detail.binding.recyclerTwo.getChildAt(0)?.let(::composeTaps)?.getOrNull(1) }()
        waitFor { ApiData.loadCartProducts(app).map { it.name to it.price }.takeIf { it == listOf("Zip Hoodie" to "\$49.50") } }
        // Logo Hoodie itself goes into the cart here, so its own line is 1 before the related
        // screen steps it.
        detail.binding.actionButton.performClick()
        waitFor { detail.binding.recyclerTwo.getChildAt(0)?.let(::composeTaps)?.firstOrNull() }()
        // The new detail must differ from the first one and have loaded before its arguments are
        // checked.
        val related = waitFor { (home.topScreen() as? ProductDetailFragment)?.takeIf { it !== detail && it.isCartLoaded } }
        assertEquals(102L, related.requireArguments().getLong("product_id"))
        // Its related card (Logo Hoodie, which its own Add to cart put in the cart) steps from 1 to 2, which Logo Hoodie's detail shows once back.
        waitFor { related.binding.recyclerTwo.getChildAt(0)?.let(::composeTaps)?.last() }()
        assertEquals("2", ApiData.loadCartProducts(app).single { it.id == 101L }.quantity)
        home.onBackPressedDispatcher.onBackPressed()
        // Back on the first detail, the quantity field picks up the 2 set on the other screen.
        waitFor { detail.binding.searchEdit.text.toString().takeIf { it == "2" } }
    }

    @Test
    fun theProductsReviewsShowUnderItsDetails() {
        val detail = open(100)
        // The reviewer's name shows first, then the review text is checked without waiting.
        waitFor { findText(detail.requireView(), "Bob") }
        assertTrue(findText(detail.requireView(), "Fits well.") != null)
    }

    @Test
    fun serverDownShowsTheOfflineMessage() {
        // With the server stopped before the screen opens, the product request fails and a toast
        // reports it.
        server.stop()
        open(100)
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("offline"))
    }

    /** Runs the main looper until [value] gives a result; the calls run on the IO dispatcher. */
}
