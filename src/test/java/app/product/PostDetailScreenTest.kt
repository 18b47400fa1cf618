package app.product

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToIndex
import app.config.AppConfig
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.ui.activities.HomeActivity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A post's detail as the app opens it: HomeActivity, reached from the launcher against the stand-in
 * server, gets the post's screen from its factory (as a side-menu or tab item of type "post"); a page's
 * detail the same way (type "page").
 */
@RunWith(RobolectricTestRunner::class)
class PostDetailScreenTest : StandInServerTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() {
        AppConfig.launchedWithCredentials = false
    }

    private fun startHome(): HomeActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            .putExtra("AmsClientID", "ck_standin")
            .putExtra("AmsClientSecret", "cs_standin")
            .putExtra("AMSEnvironment", server.baseUrl())
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        val next = settle { shadowOf(splash).nextStartedActivity }
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /** Moves the main looper and the composition's clock until [value] gives a result (network calls are real). */
    private fun <T> settle(value: () -> T?): T {
        repeat(600) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not there in 30 s")
    }

    private fun webViews(view: View): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * Opens [item] as HomeActivity's factory gives it, once its title (the item's name) shows: the
     * detail screen and the HTML its web view loaded.
     */
    private fun openDetail(item: CustomProMenus): Pair<PostDetailFragment, String> {
        compose.mainClock.autoAdvance = false
        val home = startHome()
        home.showFragment(home.createFragment(item, false)!!, true)
        val screen = settle { home.supportFragmentManager.fragments.filterIsInstance<PostDetailFragment>().firstOrNull() }
        settle { shows(item.item_name!!).takeIf { it } }
        return screen to settle { webViews(screen.requireView()).firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data } }
    }

    @Test
    fun postDetailShowsTitleHtmlContentAndRelatedPosts() {
        val (screen, html) = openDetail(CustomProMenus(item_type = "post", individual_selected_item_id = "301", item_name = "How to wash a cotton tee"))
        assertTrue(html, html.contains("<p>Cold water, inside out.</p>"))
        // The related posts share its category (Guides): the other guide, not the post itself.
        val related = screen.binding.pageDetailView.utubecontentView
        assertEquals(1, settle { related.adapter?.itemCount?.takeIf { it > 0 } })
        // The list follows the heading, image, content and tag blocks: scrolled to, its row shows the title.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("How to wash a cotton tee"))).performScrollToIndex(4)
        settle { shows("Choosing sunglasses").takeIf { it } }
    }

    @Test
    fun aPostShowsWhenTheStoresPostSettingsLeaveOutTheirFlags() {
        compose.mainClock.autoAdvance = false
        val home = startHome()
        // The store's post settings name no web-view, publish-date or related-posts flag.
        val data = Gson().toJsonTree(ApiData.loadDefaultData(app)).asJsonObject
        data.getAsJsonObject("theme").getAsJsonObject("app_settings").getAsJsonObject("post_settings").apply {
            remove("enable_web_view_interface_bool"); remove("show_publish_date"); remove("show_related_posts")
        }
        ApiData.instance!!.saveDefaultData(app, data.toString())
        val item = CustomProMenus(item_type = "post", individual_selected_item_id = "301", item_name = "How to wash a cotton tee")
        home.showFragment(home.createFragment(item, false)!!, true)
        val screen = settle { home.supportFragmentManager.fragments.filterIsInstance<PostDetailFragment>().firstOrNull() }
        settle { shows(item.item_name!!).takeIf { it } }
        val html = settle { webViews(screen.requireView()).firstNotNullOfOrNull { shadowOf(it).lastLoadDataWithBaseURL?.data } }
        assertTrue(html, html.contains("<p>Cold water, inside out.</p>"))
    }

    @Test
    fun pageDetailShowsTitleAndHtmlContent() {
        val (_, html) = openDetail(CustomProMenus(item_type = "page", individual_selected_item_id = "400", item_name = "About us"))
        assertTrue(html, html.contains("<p>A small stand-in store.</p>"))
    }
}
