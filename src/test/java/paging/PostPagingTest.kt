/*
 * Pages the blog list through a Pager over HTTP. StubServer is started with its bundled store plus
 * 41 generated older posts. An OkHttp interceptor records each page query parameter and can make
 * chosen pages throw an IOException before the request goes out. PostPagingSource loads through
 * PostListRepository; the paged flow is cached in screenScope and collected into a
 * PagingDataAdapter, and waitFor idles Robolectric's main looper until a condition holds. The
 * tests check order, page requests, and how first-page and next-page failures show in the load
 * states and recover on retry.
 */
package paging

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiInterface
import app.obtanix.android.network.models.postsData.PostsDataItem
import app.obtanix.stubserver.StubServer
import app.repository.PostListRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import errors.NoInternetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * The blog list pages through PostPagingSource (FetchPostsResponseCoroutine on PostListRepository)
 * as PostsListViewModel joins it (Pager(PagingConfig(pageSize = 10)).flow.cachedIn), shown by a
 * PagingDataAdapter, against the stand-in server holding 45 posts: 20 a page, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class PostPagingTest {
    private val server = StubServer.start(0, storeWith45Posts())
    private val requestedPages = ArrayList<String>()
    private val failingPages = HashSet<String>()
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val page = chain.request().url.queryParameter("page") ?: ""
        requestedPages.add(page)
        // remove returns true only the first time for each listed page, so the first request
        // throws and the retry for that page goes through.
        if (failingPages.remove(page)) throw IOException("connection reset")
        chain.proceed(chain.request())
    }.build()
    private val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    private val repository = PostListRepository(api, null, null)
    private val adapter = PostsAdapter()
    private var loadStates: CombinedLoadStates? = null
    private val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun show() {
        // Even with pageSize 10, each loaded page holds 20 posts here, as the item counts of 20,
        // 40 and 45 show.
        val posts = Pager(PagingConfig(pageSize = 10)) {
            PostPagingSource(repository, server.baseUrl() + StubServer.STORE_PREFIX + "get-blogs", HashMap())
        }.flow.cachedIn(screenScope)
        adapter.addLoadStateListener { loadStates = it }
        screenScope.launch { posts.collectLatest { adapter.submitData(it) } }
    }

    @After
    fun tearDown() {
        screenScope.cancel()
        server.stop()
    }

    @Test
    fun pagesLoadNewestFirstInOrderUntilTheShortLastPage() {
        show()
        waitFor { adapter.itemCount == 20 }
        // Post 302 is first as the newest.
        assertEquals(302L, adapter.postAt(0).id)
        adapter.postAt(19)
        waitFor { adapter.itemCount == 40 }
        adapter.postAt(39)
        waitFor { adapter.itemCount == 45 }
        assertEquals(LoadState.NotLoading(true), loadStates!!.append)
        val posts = (0 until 45).map { adapter.postAt(it) }
        // 45 distinct ids: no post repeats across pages.
        assertEquals(45, posts.map { it.id }.toSet().size)
        // The dates in list order equal the same dates sorted descending, so the list is newest
        // first across all three pages.
        assertEquals(posts.map { it.date!! }.sortedDescending(), posts.map { it.date })
        assertEquals("Winter collection is here", posts[1].title?.rendered)
        // Exactly three requests, one per page, of 20, 20 and 5 posts.
        assertEquals(listOf("1", "2", "3"), requestedPages)
    }

    @Test
    fun noConnectionOnTheFirstPageThenAFailedNextPageRetryEachLoad() {
        // The first request for page 1 and the first request for page 2 will both throw.
        failingPages += listOf("1", "2")
        show()
        waitFor { loadStates?.refresh is LoadState.Error }
        // On the first page, a connection failure surfaces as NoInternetException.
        assertTrue((loadStates!!.refresh as LoadState.Error).error is NoInternetException)
        assertEquals(0, adapter.itemCount)

        adapter.retry()
        waitFor { adapter.itemCount == 20 }
        adapter.postAt(19)
        waitFor { loadStates!!.append is LoadState.Error }
        // On a later page, the same IOException surfaces with a generic message instead.
        assertEquals("Please try again later", (loadStates!!.append as LoadState.Error).error.message)
        assertEquals(20, adapter.itemCount)

        adapter.retry()
        waitFor { adapter.itemCount == 40 }
        // Pages 1 and 2 were each requested twice: once for the failure and once for the retry.
        assertEquals(listOf("1", "1", "2", "2"), requestedPages)
    }

    /** Runs the main looper until [done] holds; the source loads on the IO dispatcher. */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; pages requested: $requestedPages, states: $loadStates")
    }

    private class PostsAdapter : PagingDataAdapter<PostsDataItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<PostsDataItem>() {
            override fun areItemsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: PostsDataItem, newItem: PostsDataItem) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        // Throws if the position has not loaded yet.
        fun postAt(position: Int) = getItem(position)!!
    }

    companion object {
        /** The shipped store with 41 older posts added to its 4. */
        fun storeWith45Posts(): JsonObject {
            // Reads store.json from the classpath root through StubServer's class, then parses it
            // as one JSON object.
            val data = StubServer::class.java.getResourceAsStream("/store.json")!!.reader()
                .use { JsonParser.parseReader(it).asJsonObject }
            val posts = data.getAsJsonArray("posts")
            // The added posts get ids 1001 to 1041.
            for (i in 1..41) posts.add(JsonObject().apply {
                addProperty("id", 1000 + i)
                addProperty("title", "Older post $i")
                addProperty("slug", "older-post-$i")
                // Month is 12 - i/28 and day is 28 - i%28. So i=1 gives month 12, day 27; i=27
                // gives month 12, day 1; i=28 gives month 11, day 28; and i=41 gives month 11, day
                // 15. Each post is one day older than the one before, and all 41 dates differ.
                addProperty("date", "2025-%02d-%02dT09:00:00".format(12 - i / 28, 28 - i % 28))
                addProperty("author", 1)
                addProperty("content", "<p>Post $i</p>")
            })
            return data
        }
    }
}
