package app.product

import android.net.NetworkCapabilities
import androidx.activity.ThemeHelper
import app.cart.related.PostListComposeAdapter
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.CustomProMenus
import app.obtanix.android.ui.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A post bookmarked on a post's detail screen (the related posts' bookmark tap reaches
 * PostDetailFragment.onBookmarkToggle) by a signed-in customer of the stand-in store, as HomeActivity
 * opens the screens: the bookmarks screen then lists it, online from the store and offline from Room.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarkToggleTest : StandInServerTest() {
    private lateinit var home: HomeActivity

    @Before
    fun signInAndStartHome() {
        useNetwork(app, NetworkCapabilities.TRANSPORT_WIFI)
        home = startStandInHome(server, app)
        signInToStandIn(server, app, "alice@example.com", "secret123")
    }

    @After
    fun tearDown() {
        ThemeHelper.offlineMode = false
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** The active network's transports: none is no network. */
    /** Bookmarks post [id] (or takes it off) from the detail of the post it is related to, as its row's bookmark tap does. */
    private fun bookmarkOnDetail(id: Long, on: Boolean = true) {
        home.showFragment(home.createFragment(CustomProMenus(item_type = "post", individual_selected_item_id = "301"), false)!!, true)
        waitFor { home.topScreen() as? PostDetailFragment }.onBookmarkToggle("$id", null, on)
        waitFor { ApiData.loadBookmarks(app).takeIf { (id in it) == on } }
    }

    /** The titles that the bookmarks screen lists, once it lists [count]. */
    private fun bookmarksShown(count: Int): Set<String> {
        home.showFragment(BookmarkFragment(), true)
        val screen = waitFor { home.topScreen() as? BookmarkFragment }
        val adapter = waitFor { (screen.binding.postListView.recyclerView.adapter as? PostListComposeAdapter)?.takeIf { it.itemCount == count } }
        return adapter.snapshot().items.map { it.title }.toSet()
    }

    @Test
    fun aPostBookmarkedOnADetailShowsInBookmarks() {
        bookmarkOnDetail(303)
        // The store's whole list: the customer's earlier bookmark and the new one.
        assertEquals(setOf("How to wash a cotton tee", "Choosing sunglasses"), bookmarksShown(2))
        // Taken off again on a post opened over the list, then back: the list shows the change.
        val list = (home.topScreen() as BookmarkFragment).binding.postListView.recyclerView
        bookmarkOnDetail(303, false)
        home.removeFragment(home.topScreen()!!)
        val left = waitFor { (list.adapter as PostListComposeAdapter).snapshot().items.takeIf { it.size == 1 } }
        assertEquals("How to wash a cotton tee", left.single().title)
    }

    @Test
    fun offlineAPostBookmarkedOnADetailShowsFromRoom() {
        ThemeHelper.offlineMode = true
        // Online, the blog list keeps its posts in Room.
        home.showFragment(home.createFragment(CustomProMenus(item_type = "posts"), false)!!, true)
        val posts = waitFor { home.topScreen() as? PostComposeListFragment }
        waitFor { (posts.binding.postListView.recyclerView.adapter as? PostListComposeAdapter)?.takeIf { it.itemCount == 4 } }
        useNetwork(app)
        bookmarkOnDetail(303)
        assertEquals(setOf("Choosing sunglasses"), bookmarksShown(1))
    }
}
