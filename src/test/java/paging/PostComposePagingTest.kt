/*
 * Calls PostComposePagingSource.load directly for the first page, without a Pager, and inspects
 * the returned LoadResult. The source takes nine positional arguments; the last is the bookmark id
 * list, and the listener counts onNoInternet calls. Global switches such as
 * ThemeHelper.defaultData, ThemeHelper.offlineMode and AppConfig.launchedWithCredentials are set
 * inside try blocks and reset in finally, so later tests start from their defaults. The
 * Room-backed tests also close the database and clear AppDatabase.instance.
 */
package paging

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.cart.related.ItemId
import app.listener.PostListListener
import app.network.ApiInterface
import app.obtanix.stubserver.StubServer
import app.repository.PostListRepository
import android.content.Context
import android.net.ConnectivityManager
import androidx.activity.ThemeHelper
import androidx.test.core.app.ApplicationProvider
import app.network.NetworkMonitor
import app.config.AppConfig
import app.entity.PostListEntity
import app.obtanix.android.network.models.defaultData.DefaultData
import com.google.gson.Gson
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.base.AppDatabase
import errors.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The post list rows of the compose post list: PostComposePagingSource maps the stand-in server's
 * posts to ItemId rows, marking only the posts in the bookmark list and taking author, tags and
 * categories from the embedded terms; a first page that finds no network tells the screen; in offline
 * mode the posts fetched online are kept in Room and show from there once the network is gone.
 */
@RunWith(RobolectricTestRunner::class)
class PostComposePagingTest {
    private val server = StubServer.start(0)
    private val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    private var noInternetCalls = 0
    private val screen = object : PostListListener {
        override fun onNoInternet() { noInternetCalls++ }
    }

    /**
     * Builds a source with no database and no NetworkMonitor; only the bookmark list varies
     * between tests.
     */
    private fun source(bookmarks: ArrayList<Long>) = PostComposePagingSource(
        PostListRepository(api, null, null), server.baseUrl() + StubServer.STORE_PREFIX + "get-blogs",
        HashMap(), screen, false, HashMap(), false, true, bookmarks
    )

    @After
    fun tearDown() = server.stop()

    @Test
    fun postsBecomeRowsWithBookmarkFlagsAuthorAndTerms() {
        // LoadParams(null, 20) asks for the first page of up to 20 items, with no key.
        val page = runBlocking { source(arrayListOf(301L)).load(LoadParams(null, 20)) } as LoadResult.Page<Int, ItemId>
        val rows = page.data.associateBy { it.id }
        // Rows keep the server's order, not id order.
        assertEquals(listOf("302", "300", "301", "303"), page.data.map { it.id })
        assertEquals(listOf("301"), page.data.filter { it.isBookmarked }.map { it.id })
        // The four posts are fewer than the 20 asked for, and no next key follows.
        assertEquals(null, page.nextKey)
        val winter = rows["300"]!!
        assertEquals("Winter collection is here", winter.title)
        assertEquals("Editor", winter.author)
        assertEquals("", winter.excerpt)
        assertTrue(winter.sticky)
        assertEquals(listOf("winter"), winter.tags.map { it.name })
        assertEquals(listOf("News"), winter.categories.map { it.name })
        // Post 301 gets a different author than 300, so author is resolved per post.
        assertEquals("Guest Writer", rows["301"]!!.author)
    }

    @Test
    fun theStoreDateFormatGivesEachPostItsOwnOrdinalSuffix() {
        // In this format, S adds the English ordinal suffix to the day, so day 2 gets "nd" and day
        // 20 gets "th".
        ThemeHelper.defaultData = Gson().fromJson("""{"date_format":"jS F Y"}""", DefaultData::class.java)
        try {
            val page = runBlocking { source(arrayListOf()).load(LoadParams(null, 20)) } as LoadResult.Page<Int, ItemId>
            val dates = page.data.associate { it.id to it.date }
            assertEquals("2nd October 2026", dates["301"])
            assertEquals("20th November 2026", dates["300"])
        } finally {
            // Reset in finally, because defaultData is global and would change the dates in other
            // tests.
            ThemeHelper.defaultData = null
        }
    }

    @Test
    fun firstPageWithoutNetworkTellsTheScreen() {
        // Stopping the server before loading makes the request fail to connect.
        server.stop()
        val result = runBlocking { source(arrayListOf()).load(LoadParams(null, 20)) }
        // The failure is reported twice: as a NoInternetException in the result and as exactly one
        // onNoInternet call.
        assertTrue((result as LoadResult.Error).throwable is NoInternetException)
        assertEquals(1, noInternetCalls)
    }

    @Test
    fun offlineModeShowsTheCachedPostsFromRoom() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = AppDatabase.getInstance(context)
        val repository = PostListRepository(api, db, NetworkMonitor(context))
        // Both calls share one repository and database, so the second call can read what the first
        // stored.
        fun firstPage() = runBlocking {
            PostComposePagingSource(repository, server.baseUrl() + StubServer.STORE_PREFIX + "get-blogs",
                HashMap(), screen, false, HashMap(), false, true, arrayListOf()).load(LoadParams(null, 20))
        } as LoadResult.Page<Int, ItemId>
        // Offline mode and launchedWithCredentials are both on for the online fetch, whose posts
        // the test then expects to find in Room.
        ThemeHelper.offlineMode = true
        AppConfig.launchedWithCredentials = true
        try {
            val online = firstPage().data.map { it.title }
            server.stop()
            AppConfig.launchedWithCredentials = false
            // With the server stopped, the credentials flag off and no active network in
            // Robolectric's ConnectivityManager, the second load has to be answered from the
            // database.
            shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            // Titles are sorted before comparing, so only which posts come back matters, not their
            // order.
            assertEquals(online.sorted(), firstPage().data.map { it.title }.sorted())
            assertEquals(4, online.size)
        } finally {
            ThemeHelper.offlineMode = false
            AppConfig.launchedWithCredentials = false
            db.close()
            AppDatabase.instance = null
        }
    }

    @Test
    fun offlineCategoryFilterTakesOnlyPostsOfThatCategory() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = AppDatabase.getInstance(context)
        // Each post carries a single category id in its terms map.
        fun post(id: Long, category: Int) = PostListEntity("$id", 1, Content(false, "Post $id"), "2026-01-01",
            Excerpt(false, "Post $id"), "", "standard", "https://shop.example/$id", "2026-01-02", "post-$id", "publish",
            false, "Post $id", "post", null, hashMapOf("categories" to listOf(category)))
        // Seeds Room directly on the IO dispatcher: post 501 is in category 1 and post 512 in
        // category 12.
        runBlocking(Dispatchers.IO) { db.getSettingsDao().insertPosts(arrayListOf(post(501, 1), post(512, 12))) }
        fun titles(search: String) = (runBlocking {
            // The filter map selects category id "1", and the search text comes from the titles
            // argument.
            PostComposePagingSource(PostListRepository(api, db, NetworkMonitor(context)), "", hashMapOf("search" to search),
                screen, false, hashMapOf("id" to "1"), false, true, arrayListOf()).load(LoadParams(null, 20))
        } as LoadResult.Page<Int, ItemId>).data.map { it.title }
        ThemeHelper.offlineMode = true
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        try {
            // 512 is in category 12, whose id also starts with 1, yet it is left out for both a
            // matching search and an empty one.
            assertEquals(listOf("Post 501"), titles("Post"))
            assertEquals(listOf("Post 501"), titles(""))
        } finally {
            ThemeHelper.offlineMode = false
            db.close()
            AppDatabase.instance = null
        }
    }
}
