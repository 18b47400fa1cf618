package app.product

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import app.config.AppConfig
import app.obtanix.android.R
import app.obtanix.android.ui.activities.HomeActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home screen as the start reaches it: the launcher runs the splash chain against the stand-in
 * server, and HomeActivity is started with the intent it hands on.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest : StandInServerTest() {
    private lateinit var home: HomeActivity

    @Before
    fun startHome() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("AmsClientID", "ck_standin")
            .putExtra("AmsClientSecret", "cs_standin")
            .putExtra("AMSEnvironment", server.baseUrl())
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    @After
    fun tearDown() {
        // The launch extras mark the app as launched with credentials; later tests start without.
        AppConfig.launchedWithCredentials = false
        // The splash turns the v2 store's wishlist on.
        q6.AppUtils.loaded = false
    }

    @Test
    fun dashboardShowsTheStoresSectionsWithProducts() {
        val texts = waitFor { visibleTexts(home.window.decorView).takeIf { "New album on vinyl" in it } }
        assertTrue(home.topScreen() is HomeFragment)
        // The sections in their positions, then their items from the catalogue and the blog.
        val order = listOf("Shop by category", "Featured", "On sale", "New arrivals").map { texts.indexOf(it) }
        assertEquals(order.sorted(), order)
        assertTrue(order.all { it >= 0 })
        assertTrue("Clothing" in texts)
        assertTrue(texts.any { it == "Classic Tee" || it == "Logo Hoodie" || it == "Sunglasses" })
        // The blog's section after them, with its newest post.
        assertTrue(texts.indexOf("From the blog") > order.last() && "New album on vinyl" in texts)
    }

    @Test
    fun bottomBarTapShowsThatTabsScreen() {
        val bar = home.findViewById<ViewGroup>(R.id.ams_bottom_bar)
        assertEquals(listOf("Home", "Menu", "Account"), visibleTexts(bar))
        findText(bar, "Menu")!!.performClick()
        idle()
        assertTrue(home.topScreen() is SideMenuFragment)
        assertEquals(1, home.supportFragmentManager.fragments.count { it is HomeFragment || it is SideMenuFragment })
    }

    @Test
    fun viewAllOnASectionOpensItsList() {
        val header = waitFor { findText(home.window.decorView, "Featured") }.parent as ViewGroup
        // The tab's root shows no back button; the list above it does, and its tap goes back.
        assertTrue(backButtons().isEmpty())
        findText(header, "View all")!!.performClick()
        idle()
        assertEquals("Featured", (home.topScreen() as ProductListComposeFragment).arguments!!.getString("productListTitle"))
        backButtons().single().performClick()
        idle()
        assertTrue(home.topScreen() is HomeFragment)
    }

    /** The shown back buttons of the screen on top. */
    private fun backButtons() = arrayListOf<android.view.View>().also {
        home.topScreen()!!.requireView().findViewsWithText(it, "back", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
    }

    @Test
    fun productCardTapOpensItsDetail() {
        var card: android.view.View = waitFor { findText(home.window.decorView, "Logo Hoodie") }
        while (card.id != R.id.rl_product) card = card.parent as android.view.View
        card.performClick()
        val detail = waitFor { home.topScreen() as? ProductDetailFragment }
        assertEquals(101L, detail.arguments!!.getLong("product_id"))
    }

    @Test
    fun sideMenuPageRowOpensThePage() {
        findText(home.findViewById(R.id.ams_bottom_bar), "Menu")!!.performClick()
        val row = waitFor { findText(home.window.decorView, "About us") }
        // The store's menu colours: the heading and the rows read on the menu's background; no sub-menu header (its back arrow) yet.
        val menu = (home.topScreen() as SideMenuFragment).binding
        val background = (menu.amsNewSideMenu.background as ColorDrawable).color
        for (text in listOf(findText(menu.amsNewSideMenu, "Menu")!!, row)) {
            assertTrue(ColorUtils.calculateContrast((text as TextView).currentTextColor, background) >= 4.5)
        }
        assertFalse(menu.amsSideSubMenu.isShown)
        row.performClick()
        idle()
        val page = waitFor { home.topScreen() as? PostDetailFragment }
        assertEquals("400", page.arguments!!.getString("pageId"))
    }

    @Test
    fun backOnTheHomeTabAsksBeforeLeaving() {
        waitFor { home.topScreen() as? HomeFragment }
        home.onBackPressedDispatcher.onBackPressed()
        idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("exit") as BottomSheetDialog
        assertTrue(!home.isFinishing)
        // Its yes (the sheet's confirm action) ends the app.
        DialogConfirmAction(sheet).invoke()
        idle()
        assertTrue(home.isFinishing)
    }

    @Test
    fun losingWiFiWhileMobileDataStaysLeavesTheAppOnline() {
        waitFor { home.topScreen() as? HomeFragment }
        val wifi = org.robolectric.shadows.ShadowNetwork.newInstance(1)
        val mobile = org.robolectric.shadows.ShadowNetwork.newInstance(2)
        home.networkMonitor.onAvailable(wifi)
        home.networkMonitor.onAvailable(mobile)
        home.networkMonitor.onLost(wifi)
        idle()
        assertEquals(true, home.homeViewModel.isOnline.value)
        home.networkMonitor.onLost(mobile)
        idle()
        assertEquals(false, home.homeViewModel.isOnline.value)
    }

    /** Moves the main looper until [value] gives a result; network calls are real, so it sleeps between turns. */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("not there in 30 s")
    }
}
