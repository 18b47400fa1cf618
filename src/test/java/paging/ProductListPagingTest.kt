/*
 * Runs ProductListViewModel's productsFlow into a PagingDataAdapter and checks what happens when
 * the store can't be reached. A view model is built per base URL with its own Retrofit client,
 * product URL, query parameters and default data. Its ProductListListener writes each callback
 * into events as a string, so assertions can look for them. screenScope on the main dispatcher
 * collects the flow, waitFor idles Robolectric's main looper until a load state matches, and
 * tearDown cancels the scope and stops the server.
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
import app.listeners.ProductListListener
import app.network.ApiInterface
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.stubserver.StubServer
import app.repository.ProductListRepository
import app.viewmodel.ProductListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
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
 * The product list as its screen joins it: ProductListViewModel.productsFlow over ProductListSource,
 * shown by a PagingDataAdapter: an unreachable store fails the first page as offline (the list
 * screen's test takes the pages).
 */
@RunWith(RobolectricTestRunner::class)
class ProductListPagingTest {
    /**
     * Started per test instance, though the one test points its view model at a separate, closed
     * server instead.
     */
    private val server = StubServer.start(0)
    private val events = ArrayList<String>()
    private val adapter = ProductsAdapter()
    private var loadStates: CombinedLoadStates? = null
    private val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun viewModel(baseUrl: String) = ProductListViewModel(
        ProductListRepository(
            Retrofit.Builder().baseUrl("$baseUrl/").addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface::class.java)
        )
    ).apply {
        productUrl = "$baseUrl/wp-json/ams/v1/get-products"
        // The query asks for 3 products, ordered by date, descending.
        queryParams = hashMapOf("limit" to 3, "orderby" to "date", "order" to "desc")
        // An empty DefaultData is set so the view model has one before any load.
        defaultData = DefaultData()
        listener = object : ProductListListener {
            override fun hideProgressBar() {}
            // Callbacks are recorded as strings such as "empty=true" or "loaded 3", so a failed
            // wait can print them.
            override fun onEmptyStateChanged(isEmpty: Boolean) { events.add("empty=$isEmpty") }
            override fun setGridViewFlag(flag: Boolean) {}
            override fun onProductsLoaded(list: List<Value>) { events.add("loaded ${list.size}") }
            override fun showNoInternetState() { events.add("offline") }
            override fun showConnectedState() {}
            override fun onConnectionRestored() {}
        }
    }

    private fun show(viewModel: ProductListViewModel) {
        adapter.addLoadStateListener { loadStates = it }
        screenScope.launch { viewModel.productsFlow.collectLatest { adapter.submitData(it) } }
    }

    @After
    fun tearDown() {
        screenScope.cancel()
        server.stop()
    }

    @Test
    fun anUnreachableStoreFailsTheFirstPageAsOffline() {
        // Starting and then stopping a server gives a base URL with nothing listening, so requests
        // fail to connect.
        val closed = StubServer.start(0).also { it.stop() }
        show(viewModel(closed.baseUrl()))
        waitFor { loadStates?.refresh is LoadState.Error }
        assertEquals(0, adapter.itemCount)
        // Shows that showNoInternetState was called at least once; the exact count isn't checked.
        assertTrue(events.contains("offline"))
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        // The timeout message includes the recorded events and the last load states.
        throw AssertionError("timed out; events: $events, states: $loadStates")
    }

    private class ProductsAdapter : PagingDataAdapter<Value, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Value>() {
            /**
             * Products are matched by id for both identity and contents.
             */
            override fun areItemsTheSame(oldItem: Value, newItem: Value) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Value, newItem: Value) = oldItem.id == newItem.id
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }
}
