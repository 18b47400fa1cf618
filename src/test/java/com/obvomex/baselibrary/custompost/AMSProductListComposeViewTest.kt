package com.obvomex.baselibrary.custompost

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.databinding.ProductListComposeBinding
import app.listeners.ProductListListener
import app.network.ApiInterface
import app.obtanix.android.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The product list view inflates from the product list layout through its binding and shows the
 * paged products of ProductListViewModel (as ProductListComposeFragment hands them on), against
 * the stand-in store, telling its listener the layout and the end of the first load.
 */
@RunWith(RobolectricTestRunner::class)
class AMSProductListComposeViewTest {
    private val server = StubServer.start(0)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val events = ArrayList<String>()

    @After
    fun tearDown() {
        scope.cancel()
        server.stop()
    }

    @Test
    fun showsThePagedProductsByName() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val binding = ProductListComposeBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        val listener = object : ProductListListener {
            override fun hideProgressBar() { if ("progress hidden" !in events) events += "progress hidden" }
            override fun onEmptyStateChanged(isEmpty: Boolean) {}
            override fun setGridViewFlag(flag: Boolean) { events += "grid=$flag" }
            override fun onProductsLoaded(list: List<Value>) {}
            override fun showNoInternetState() {}
            override fun showConnectedState() {}
            override fun onConnectionRestored() {}
        }
        val base = server.baseUrl()
        val viewModel = ProductListViewModel(ProductListRepository(
            Retrofit.Builder().baseUrl("$base/").addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface::class.java)
        )).apply {
            productUrl = "$base/wp-json/ams/v1/get-products"
            queryParams = hashMapOf("limit" to 3, "orderby" to "date", "order" to "desc")
            defaultData = DefaultData()
            this.listener = listener
        }
        val view = binding.amsProductListComposeView
        view.setListener(listener)
        view.setupView(false, false, false)
        scope.launch { viewModel.productsFlow.collectLatest { view.submitListData(it) } }

        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.recyclerView.childCount > 0) return@repeat
            Thread.sleep(10)
        }
        assertTrue((view.recyclerView.getChildAt(0) as TextView).text.startsWith("Album on Vinyl"))
        assertEquals(listOf("grid=false", "progress hidden"), events)
    }
}
