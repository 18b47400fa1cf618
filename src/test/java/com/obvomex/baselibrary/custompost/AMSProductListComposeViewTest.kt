package com.obvomex.baselibrary.custompost

import androidx.appcompat.app.AppCompatActivity
import app.databinding.ProductListComposeBinding
import app.listeners.ProductListListener
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.stubserver.StubServer
import app.product.composeTexts
import app.product.waitFor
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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

        assertEquals("Album on Vinyl", waitFor { view.recyclerView.getChildAt(0)?.let { composeTexts(it).firstOrNull() } })
        assertEquals(listOf("grid=false", "progress hidden"), events)
    }
}
