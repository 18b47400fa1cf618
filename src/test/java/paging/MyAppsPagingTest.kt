/*
 * Checks paging of the apps list with no network. A java.lang.reflect.Proxy implements
 * ApiInterface, answers only fetchApps, builds each page from its page and limit parameters, and
 * records every page asked for. MyAppsViewModel's logoutState flow is collected into a
 * PagingDataAdapter on the main dispatcher, and waitFor drives Robolectric's main looper until a
 * condition holds. The fields failingPage and httpStatus let a test make one page throw an
 * IOException once, or make every call return an HTTP error. logouts counts calls on the view
 * model's LogoutListener.
 */
package paging

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.listener.LogoutListener
import app.model.AppItem
import app.obtanix.android.network.response.AllAppsResponse
import app.repository.MyAppsRepository
import app.viewmodel.MyAppsViewModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.network.ApiInterface
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.io.IOException
import java.lang.reflect.Proxy

/**
 * The builder's "my apps" list pages through AllAppsPagingSource as MyAppsViewModel joins it
 * (Pager(...).flow.cachedIn(viewModelScope)), shown by a PagingDataAdapter as the fragment does.
 * A fake API answers 45 apps, 20 a page.
 */
@RunWith(RobolectricTestRunner::class)
class MyAppsPagingTest {
    private val requestedPages = ArrayList<Int>()
    /**
     * When set, the next request for this page throws and the field is cleared, so a retry
     * succeeds.
     */
    private var failingPage: Int? = null
    private var httpStatus = 200
    private var logouts = 0

    private val api = Proxy.newProxyInstance(
        ApiInterface::class.java.classLoader, arrayOf(ApiInterface::class.java)
    ) { _, method, args ->
        check(method.name == "fetchApps") { "unexpected call ${method.name}" }
        // Finds the parameter map among the call's arguments by its page key rather than by
        // position.
        val params = args.first { it is Map<*, *> && it.containsKey("page") } as Map<*, *>
        val page = params["page"] as Int
        val limit = params["limit"] as Int
        requestedPages.add(page)
        if (failingPage == page) {
            // Cleared before throwing, so only the first request for that page fails.
            failingPage = null
            throw IOException("connection reset")
        }
        if (httpStatus != 200) {
            // Any non-200 status answers every page with an empty error body.
            Response.error<AllAppsResponse>(httpStatus, "".toResponseBody())
        } else {
            // Page ids run from (page-1)*limit+1 up to page*limit, capped at 45. With limit 20,
            // page 1 gives 1..20, page 2 gives 21..40 and page 3 gives 41..45, so the third page
            // is short.
            val apps = ((page - 1) * limit + 1..minOf(page * limit, 45))
                .joinToString(",") { """{"app_name":"App $it","id":$it,"website_technology":4}""" }
            Response.success(Gson().fromJson("""{"code":200,"data":[$apps]}""", AllAppsResponse::class.java))
        }
    } as ApiInterface

    /**
     * sharedListener is set when the view model is built, before show() starts any load, so a
     * logout from the first page is counted.
     */
    private val viewModel = MyAppsViewModel(MyAppsRepository(api)).apply {
        sharedListener = object : LogoutListener {
            override fun onLogout() {
                logouts++
            }
        }
    }
    private val adapter = AppsAdapter()
    private var loadStates: CombinedLoadStates? = null
    /**
     * The Main dispatcher runs on Robolectric's main looper, so collection only advances when
     * waitFor or settle idles it. SupervisorJob keeps one failed child from cancelling the others.
     */
    private val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun show() {
        // Keeps only the latest CombinedLoadStates for the assertions and timeout message.
        adapter.addLoadStateListener { loadStates = it }
        // collectLatest cancels an earlier submitData when a new PagingData arrives.
        screenScope.launch { viewModel.logoutState.collectLatest { adapter.submitData(it) } }
    }

    @After
    fun tearDown() = screenScope.cancel()

    @Test
    fun pagesLoadInOrderUntilTheShortLastPageAndRefreshStartsOver() {
        show()
        waitFor { adapter.itemCount == 20 }
        assertEquals("App 1", adapter.nameAt(0))
        assertEquals("App 20", adapter.nameAt(19))
        waitFor { adapter.itemCount == 40 }
        assertEquals("App 21", adapter.nameAt(20))
        // Reading the last loaded position tells the adapter the end was reached, which lets the
        // paging library append page 3.
        adapter.nameAt(39)
        waitFor { adapter.itemCount == 45 }
        // endOfPaginationReached is true once the short page of 5 has loaded.
        assertEquals(LoadState.NotLoading(true), loadStates!!.append)
        adapter.nameAt(44)
        // settle gives any extra load time to start, so the next check can show that no fourth
        // page was asked for.
        settle()
        assertEquals(listOf(1, 2, 3), requestedPages)

        adapter.refresh()
        // Refresh starts again from page 1, and the list drops back to its first 20 items.
        waitFor { requestedPages.size == 4 && loadStates!!.refresh is LoadState.NotLoading }
        assertEquals(1, requestedPages[3])
        assertEquals(20, adapter.itemCount)
    }

    @Test
    fun aFailedPageShowsAnErrorAndRetryLoadsIt() {
        failingPage = 2
        show()
        waitFor { adapter.itemCount == 20 }
        adapter.nameAt(19)
        // Page 2 throws, so the append fails while the first 20 items stay.
        waitFor { loadStates!!.append is LoadState.Error }
        assertEquals(20, adapter.itemCount)
        // A failed connection doesn't log out.
        assertEquals(0, logouts)

        adapter.retry()
        waitFor { adapter.itemCount == 40 }
        // Page 2 appears twice: once for the failed request and once for the retry.
        assertEquals(listOf(1, 2, 2), requestedPages)
    }

    @Test
    fun anHttpErrorFailsTheListAndLogsOut() {
        httpStatus = 401
        show()
        waitFor { loadStates?.refresh is LoadState.Error }
        assertEquals(0, adapter.itemCount)
        // A 401 fails the first load and triggers exactly one logout.
        assertEquals(1, logouts)
    }

    @Test
    fun aServerErrorFailsTheListWithoutLoggingOut() {
        httpStatus = 503
        show()
        waitFor { loadStates?.refresh is LoadState.Error }
        // A 503 also fails the first load but triggers no logout, so whether a logout happens
        // depends on the status.
        assertEquals(0, logouts)
    }

    /** Runs the main looper until [done] holds; the source loads on the IO dispatcher. */
    private fun waitFor(done: () -> Boolean) {
        // 500 rounds with a 10 ms sleep bound the wait at about five seconds plus idle time.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; pages requested: $requestedPages, states: $loadStates")
    }

    /**
     * Idles the main looper 20 times with 10 ms pauses and checks no condition.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    private class AppsAdapter : PagingDataAdapter<AppItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<AppItem>() {
            /**
             * Items are compared by name only, for both identity and contents.
             */
            override fun areItemsTheSame(oldItem: AppItem, newItem: AppItem) = oldItem.name == newItem.name
            override fun areContentsTheSame(oldItem: AppItem, newItem: AppItem) = oldItem.name == newItem.name
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        // Returns null for a position not yet loaded.
        fun nameAt(position: Int) = getItem(position)?.name
    }
}
