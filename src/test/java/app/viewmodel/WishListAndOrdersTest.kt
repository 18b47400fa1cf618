package app.viewmodel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.listener.ItemListener
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.wishlist.AddWishList
import app.obtanix.stubserver.StubServer
import app.repository.MyOrdersRepository
import app.repository.PaymentsRepository
import app.repository.ProductListRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The signed-in lists: the wishlist toggle from the product list, and the order history paging
 * through ItemListViewModel, against the stand-in store.
 */
@RunWith(RobolectricTestRunner::class)
class WishListAndOrdersTest {
    private val server = StubServer.start(0)
    private val store = "${server.baseUrl()}/wp-json/ams/v1"
    private val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    private val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @After
    fun tearDown() {
        screenScope.cancel()
        server.stop()
    }

    private fun signUp(email: String) = runBlocking {
        val login = api.registerUser("$store/register", emptyMap(), mapOf("email" to email, "password" to "secret99"))
        "${login.token_type} ${login.access_token}"
    }

    @Test
    fun wishlistToggleNeedsASignedInUser() {
        val viewModel = ProductListViewModel(ProductListRepository(api))
        val results = ArrayList<Boolean>()
        viewModel.wishListAdd("$store/post-wishlist-add", AddWishList("101"), "") { results.add(it) }
        waitFor { results.size == 1 }
        assertEquals(401, (viewModel.wishlistAddResult.value as Resource.ApiError).errorCode)

        val token = signUp("dana@example.com")
        viewModel.wishListAdd("$store/post-wishlist-add", AddWishList("101"), token) { results.add(it) }
        waitFor { results.size == 2 }
        assertEquals(listOf("101"), (viewModel.wishlistAddResult.value as Resource.Success).data)
        viewModel.wishListRemove("$store/post-wishlist-remove", AddWishList("101"), token) { results.add(it) }
        waitFor { results.size == 3 }
        assertEquals(emptyList<String>(), (viewModel.wishlistRemoveResult.value as Resource.Success).data)
        assertEquals(listOf(false, true, true), results)
    }

    @Test
    fun orderHistoryShowsTheUsersOwnOrders() {
        val token = signUp("erin@example.com")
        val payments = PaymentsViewModel(PaymentsRepository(api))
        val order = hashMapOf<String, Any>("payment_method" to "cod", "line_items" to listOf(mapOf("product_id" to "103", "quantity" to 1)))
        payments.submitOrder("$store/post-create-order", token, order)
        waitFor { payments.order.value != null }
        val placed = (payments.order.value as Resource.Success).data.id

        val empties = ArrayList<Boolean>()
        val viewModel = ItemListViewModel(MyOrdersRepository(api)).apply {
            endpoint = "$store/get-orders"
            authHeader = token
            listener = object : ItemListener {
                override fun setEmpty(isEmpty: Boolean) { empties.add(isEmpty) }
                override fun onRefreshDone(refreshing: Boolean) {}
                override fun onNothing() {}
                override fun onRetry() {}
            }
        }
        val adapter = OrdersAdapter()
        screenScope.launch { viewModel.orders.collectLatest { @Suppress("UNCHECKED_CAST") adapter.submitData(it as androidx.paging.PagingData<Any>) } }
        waitFor { adapter.itemCount == 1 }
        assertEquals(placed, adapter.idAt(0))
        assertEquals(listOf(false), empties)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Order rows as MyOrdersPagingSource hands them on. */
    private class OrdersAdapter : PagingDataAdapter<Any, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        fun idAt(position: Int) = (getItem(position) as CreateOrderResponse).id
    }
}
