package app.product

import android.os.Looper
import android.view.View
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.ui.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The product categories screen as HomeActivity opens a "product_categories" menu item, against the stand-in store. */
@RunWith(RobolectricTestRunner::class)
class ProductCategoryScreenTest : StandInServerTest() {
    @Before
    fun saveDefaultData() {
        saveStandInDefaultData(server, app)
    }

    /** The screen of a "product_categories" menu item, shown by HomeActivity as its factory gives it. */
    private fun open(): ProductCategoryFragment {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val screen = home.createFragment(CustomProMenus(item_type = "product_categories", item_name = "Categories"), false)
        home.showFragment(screen!!, true)
        // Runs the main looper's queued work, such as the fragment transaction, before the screen
        // is handed back.
        shadowOf(Looper.getMainLooper()).idle()
        // Throws ClassCastException if the factory gives another fragment type for this item type.
        return screen as ProductCategoryFragment
    }

    @Test
    fun showsTheStoresTopCategoriesWithTheirSubCategories() {
        val screen = open()
        // categoryValue stays null until the load completes, so the wait polls until the list
        // arrives.
        val shown = waitFor { screen.binding.amsCategoryView.categoryValue?.categories }
        assertEquals(listOf("Clothing", "Accessories", "Music"), shown.map { it.name })
        assertEquals(listOf("T-shirts", "Hoodies"), shown[0].children!!.map { it.name })
        assertEquals(View.GONE, screen.binding.progressBar.visibility)
    }

    @Test
    fun serverDownShowsTheNoInternetStateAndKeepsTheLoadFailed() {
        // The server is stopped before the screen opens, so its first request fails.
        server.stop()
        val screen = open()
        // takeIf turns false into null, so the wait lasts until the failure has been recorded.
        waitFor { screen.loadFailed.takeIf { it } }
        assertEquals(View.VISIBLE, screen.binding.ivNoInternet.visibility)
        assertEquals(null, screen.binding.amsCategoryView.categoryValue)
    }
}
