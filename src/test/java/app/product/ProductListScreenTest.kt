package app.product

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.cart.related.ProductListAdapter
import app.databinding.ListBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.stubserver.StubServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import model.CategoryItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/**
 * The product list, its sort and filter, a category's products and a product search, as HomeActivity opens
 * them (the shop tab, a category of the categories screen, the list's search button), against the
 * stand-in store with 17 more tees than its file holds, so that the list has a second page.
 */
@RunWith(RobolectricTestRunner::class)
class ProductListScreenTest {
    private val server = StubServer.start(0, storeWithMoreTees())
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        home = startStandInHome(server, app)
    }

    @After
    fun tearDown() = server.stop()

    private fun storeWithMoreTees(): JsonObject {
        val store = JsonParser.parseString(javaClass.getResource("/store.json")!!.readText()).asJsonObject
        val products = store.getAsJsonArray("products")
        val tee = products[0].asJsonObject
        for (i in 1..17) {
            products.add(tee.deepCopy().apply {
                addProperty("id", 200 + i)
                addProperty("name", "Tee $i")
                addProperty("date_created", "2020-01-%02dT10:00:00".format(i))
            })
        }
        return store
    }

    private fun open(item: CustomProMenus): Fragment {
        home.showFragment(home.createFragment(item, false)!!, true)
        shadowOf(Looper.getMainLooper()).idle()
        return home.topScreen()!!
    }

    /** The names of the rows the list shows, once [count] products are in it. */
    private fun rows(list: ProductListComposeFragment, count: Int) = rowNames(list.binding.amsProductListComposeView.recyclerView, count)

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shop() = open(CustomProMenus(item_type = "shop", item_name = "Shop")) as ProductListComposeFragment

    /** The tap actions of [list]'s first row: the card, the heart (box and icon) and the cart button last. */
    private fun firstRowTaps(list: ProductListComposeFragment) =
        composeTaps(list.binding.amsProductListComposeView.recyclerView.getChildAt(0))

    @Test
    fun shopListShowsItsProductsNewestFirstPagesOnAndASortChangesTheOrder() {
        val list = shop()
        // The store's default order is the newest first; a page holds 20, and the shown rows read on
        // into the second page.
        assertEquals("Album on Vinyl", rows(list, 25).first())
        // The list's Sort control opens the sort dialog; a picked option sorts the list.
        list.binding.amsProductListComposeView.sortView.performClick()
        val options = (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).listView
        shadowOf(options).performItemClick((0 until options.count).first { options.adapter.getItem(it) == "Price: high to low" })
        waitFor { rows(list, 25).takeIf { it.first() == "Sunglasses" } }
        // The dialog opened again marks the order the list shows.
        list.binding.amsProductListComposeView.sortView.performClick()
        val again = (waitFor { ShadowDialog.getLatestDialog().takeIf { it.isShowing } } as AlertDialog).listView
        assertEquals("Price: high to low", again.adapter.getItem(again.checkedItemPosition))
    }

    @Test
    fun aStoreWithoutAListingImageRatioStillShowsItsProductsInBothStyles() {
        val data = Gson().toJsonTree(ApiData.loadDefaultData(app)).asJsonObject
        val settings = data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings")
        settings.remove("image_ratio_on_listing_page")
        ApiData.instance!!.saveDefaultData(app, data.toString())
        assertEquals("Album on Vinyl", rows(shop(), 25).first())
        // The list style too (the theme's product_view_style).
        settings.addProperty("product_view_style", "list")
        androidx.activity.ThemeHelper.defaultData = Gson().fromJson(data, DefaultData::class.java)
        assertEquals("Album on Vinyl", rows(shop(), 25).first())
    }

    @Test
    fun aCategoryShowsOnlyItsProducts() {
        val categories = open(CustomProMenus(item_type = "product_categories")) as ProductCategoryFragment
        waitFor { categories.binding.amsCategoryView.categoryValue }
        categories.onCategoryClick(CategoryItem().apply { id = "12"; name = "Hoodies" })
        val list = waitFor { home.topScreen() as? ProductListComposeFragment }
        assertEquals(setOf("Logo Hoodie", "Zip Hoodie"), rows(list, 2).toSet())
    }

    @Test
    fun aPickedFilterValueNarrowsTheListToItsProducts() {
        val list = shop()
        rows(list, 25)
        list.binding.amsProductListComposeView.filterView.performClick()
        val filter = waitFor { home.topScreen() as? ProductFilterFragment }
        val view = filter.binding.filterComposeView
        (waitFor { findText(view, "Green") } as CheckBox).performClick()
        view.applyButton.performClick()
        // A row of the emptied list, tapped before the filtered rows come, opens nothing; its cart button throws nothing.
        firstRowTaps(list).first()()
        firstRowTaps(list).last()()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.topScreen() === list)
        waitFor { rows(list, 2).toSet().takeIf { it == setOf("Logo Hoodie", "Beanie") } }
    }

    @Test
    fun withTheWebViewSettingOnAProductOpensAsItsWebPage() {
        val list = shop()
        rows(list, 25)
        val data = com.google.gson.Gson().toJsonTree(ApiData.loadDefaultData(app)).asJsonObject
        data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings")
            .addProperty("enable_web_view_interface_bool", 1)
        ApiData.instance!!.saveDefaultData(app, data.toString())
        firstRowTaps(list).first()()
        val page = waitFor { home.topScreen() as? WebViewFragment }
        assertEquals("${server.baseUrl()}/product/album-on-vinyl/", page.requireArguments().getString("url"))
    }

    @Test
    fun productSearchShowsTheMatchingProductsAndIsKeptInHistory() {
        val list = shop()
        list.onRightButtonClick(AMSTitleBar.RightButton.SEARCH)
        val search = waitFor { home.topScreen() as? SearchFragment }
        // Typing searches nothing; the keyboard's search action runs the search.
        val field = (search.binding as ListBinding).titleBar.searchView
        field.setText("hoodie ")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.topScreen() === search)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = waitFor { (home.topScreen() as? ProductListComposeFragment)?.takeIf { it !== list } }
        assertEquals(setOf("Logo Hoodie", "Zip Hoodie"), rows(results, 2).toSet())
        val kept = app.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getString("productSearch", "")
        assertEquals("[\"hoodie\"]", kept)
        // The search screen opened again lists the kept term.
        results.onRightButtonClick(AMSTitleBar.RightButton.SEARCH)
        val again = waitFor { (home.topScreen() as? SearchFragment)?.takeIf { it !== search } }
        assertTrue(texts(again.binding.root).contains("hoodie"))
    }

    @Test
    fun aProductSearchInAStoreWithoutADefaultOrderingStillListsTheMatches() {
        // The store's settings leave out its default catalog ordering.
        ApiData.saveSettingsData(app, Gson().toJson(ApiData.loadSettingsData(app)!!.filter { it.id != "woocommerce_default_catalog_orderby" }))
        val list = shop()
        list.onRightButtonClick(AMSTitleBar.RightButton.SEARCH)
        val search = waitFor { home.topScreen() as? SearchFragment }
        val field = (search.binding as ListBinding).titleBar.searchView
        field.setText("hoodie")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = waitFor { (home.topScreen() as? ProductListComposeFragment)?.takeIf { it !== list } }
        assertEquals(setOf("Logo Hoodie", "Zip Hoodie"), rows(results, 2).toSet())
    }

    @Test
    fun aHeartedProductShowsInTheWishlistAndLeavesItWhenTheHeartIsTappedAgain() {
        signInToStandIn(server, app, "alice@example.com", "secret123")
        val list = shop()
        assertEquals("Album on Vinyl", rows(list, 25).first())
        // Alice's wishlist holds the Logo Hoodie (101) already.
        val wished = { ApiData.loadWishList(app).map(Any::toString) }
        firstRowTaps(list)[1]()
        waitFor { wished().takeIf { it == listOf("101", "106") } }
        home.showFragment(WishListFragment(), true)
        val wishlist = waitFor { home.topScreen() as? WishListFragment }
        assertEquals(setOf("Logo Hoodie", "Album on Vinyl"), rowNames(wishlist.binding.productListView.recyclerView, 2).toSet())
        home.onBackPressedDispatcher.onBackPressed()
        // Shown again, the list reloads, every row a new item: read it once the old rows have gone.
        waitFor { rows(list, 25).takeIf { it.first() == "Album on Vinyl" } }
        firstRowTaps(list)[1]()
        waitFor { wished().takeIf { it == listOf("101") } }
    }

    @Test
    fun addToCartFromARowRaisesTheCartBadge() {
        val list = shop()
        rows(list, 25)
        firstRowTaps(list).last()()
        waitFor { findText(list.binding.titleBarPosts, "1") }
        assertEquals(listOf("Album on Vinyl" to "1"), ApiData.loadCartProducts(app).map { it.name to it.quantity })
        // The line takes the row's shown price; the card's minus takes it out of the cart again.
        assertEquals("\$25.00", ApiData.loadCartProducts(app).single().price)
        shadowOf(Looper.getMainLooper()).idle()
        firstRowTaps(list).let { it[it.size - 3] }()  // the stepper's minus, before its count field and plus
        assertEquals(emptyList<Any>(), ApiData.loadCartProducts(app))
    }

    @Test
    fun listStyleRowsShowTheirOwnProductsCartCounts() {
        // The shop in list style (the theme's product_view_style).
        val data = com.google.gson.Gson().toJsonTree(ApiData.loadDefaultData(app)).asJsonObject
        data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("product_settings").addProperty("product_view_style", "list")
        androidx.activity.ThemeHelper.defaultData = com.google.gson.Gson().fromJson(data, DefaultData::class.java)
        val list = shop()
        rows(list, 25)
        val view = list.binding.amsProductListComposeView.recyclerView
        // After a tap (Album on Vinyl ×1, which reloads the list), the rows scrolled into reused views show their own products' counts.
        composeTaps(view.getChildAt(0)).last()()
        waitFor { (view.adapter as ProductListAdapter).snapshot().items.first().cartQuantity.takeIf { it == 1 } }
        rows(list, 25)
        val counts = mutableSetOf<Pair<String, Int?>>()
        repeat(12) {
            (0 until view.childCount).map { composeTexts(view.getChildAt(it)) }.filter { it.isNotEmpty() }.forEach { t -> counts += t.first() to t.last().toIntOrNull() }
            view.scrollBy(0, view.height / 2)
            idle()
        }
        assertEquals(setOf("Album on Vinyl" to 1), counts.filter { it.second != null }.toSet())
    }
}
