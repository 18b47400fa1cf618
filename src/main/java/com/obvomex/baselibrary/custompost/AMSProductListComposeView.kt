package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.related.CartHost
import app.cart.related.ItemId
import app.cart.related.ProductListAdapter
import androidx.paging.PagingDataAdapter
import app.product.compose.PostListAdapter
import custompost.PostListListener
import custompost.PostListValue
import app.listeners.ProductListListener
import app.sort.SortListener
import app.obtanix.android.network.ApiData
import androidx.activity.ThemeHelper.Companion as AppGlobals
import q6.AppUtils
import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * The maker's paged product list: a product-count line over a RecyclerView that shows the
 * products of the paged data it is given, as a list or a two-column grid ([setupView]), each row
 * drawn by ProductListAdapter's ProductCard. It tells its listener the layout it shows, when the first page has come,
 * and whether a finished load left the list empty.
 */
class AMSProductListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val viewContext: Context get() = context
    val countView = TextView(context).apply { visibility = GONE }
    val recyclerView = RecyclerView(context)
    /** The failed load's text over the list; a tap on it retries. */
    val errorView = TextView(context).apply { visibility = GONE }
    /** The Sort and Filter controls over the list: their taps open the screen's sort dialog and filter screen. */
    val sortView = TextView(context).apply { text = "Sort"; setPadding(32, 16, 32, 16) }
    val filterView = TextView(context).apply { setText(app.obtanix.android.R.string.filter); setPadding(32, 16, 32, 16) }
    private val controlBar = LinearLayout(context).apply { addView(sortView); addView(filterView) }

    var listener: ProductListListener? = null
        private set

    /** Set by the screen while a filter is applied, and while the list must start again. */
    var filterApplied = false
    var resetRequired = false

    /** The image ratio and shape that the screen's settings give its products' images. */
    var imageRatio = "1:1"
        private set
    var imageShape = "soft_corner"
        private set

    private var isGrid = false
    private var refreshPending = false
    private val listAdapter = ProductListAdapter(context, null) { _, _, _ -> }
    /** The grid draws each product as a vertical card (image pager over name, price and cart). */
    private val gridAdapter = PostListAdapter(context, true, object : PostListListener {
        override fun onItemAction(item: PostListValue, action: Int) = gridAction(item, action)
    })

    init {
        orientation = VERTICAL
        addView(controlBar)
        sortView.setOnClickListener { (listener as? SortListener)?.showSortOptions() }
        filterView.setOnClickListener { (listener as? SortListener)?.openFilters() }
        addView(countView)
        addView(errorView)
        errorView.setOnClickListener { retry() }
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        for (adapter in listOf<PagingDataAdapter<ItemId, *>>(listAdapter, gridAdapter)) {
            adapter.addLoadStateListener { states ->
                if (adapter !== shownAdapter) return@addLoadStateListener
                if (states.refresh !is LoadState.Loading) listener?.hideProgressBar()
                val error = states.refresh as? LoadState.Error ?: states.append as? LoadState.Error
                errorView.text = "${error?.error?.message ?: "The products could not be loaded"}. Tap to retry."
                errorView.visibility = if (error != null) VISIBLE else GONE
                if (states.refresh is LoadState.NotLoading && states.append.endOfPaginationReached) {
                    listener?.onEmptyStateChanged(adapter.itemCount == 0)
                }
            }
        }
        setupView(false, false, false)
    }

    private val shownAdapter: PagingDataAdapter<ItemId, *> get() = if (isGrid) gridAdapter else listAdapter

    /** A grid card's action: 0 opens the product, 1 hearts or un-hearts it, 2 sets its cart quantity. */
    private fun gridAction(item: ItemId, action: Int) {
        val host = listener as? CartHost ?: return
        when (action) {
            0 -> host.onProductClick(item)
            1 -> {
                val add = !item.isWishListed
                host.onWishlistToggle(item.productId ?: item.id, { done ->
                    if (done) item.isWishListed = add
                    gridAdapter.notifyItemChanged(gridAdapter.snapshot().items.indexOf(item))
                }, add)
            }
            2 -> host.onQuantityChanged(item, item.selectedQuantity)
        }
    }

    fun setListener(listener: ProductListListener) {
        this.listener = listener
        listAdapter.listener = listener as? CartHost
    }

    fun setImageRatio(ratio: String) {
        imageRatio = ratio
    }

    fun setImageShape(shape: String) {
        imageShape = shape
    }

    /** Shows the products as a grid or a list, with the Sort and Filter controls that [showSort] and [showFilter] ask for. */
    fun setupView(grid: Boolean, showFilter: Boolean, showSort: Boolean) {
        isGrid = grid
        sortView.visibility = if (showSort) VISIBLE else GONE
        filterView.visibility = if (showFilter) VISIBLE else GONE
        controlBar.visibility = if (showSort || showFilter) VISIBLE else GONE
        recyclerView.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        recyclerView.adapter = shownAdapter
        listener?.setGridViewFlag(grid)
    }

    /** Whether the next data handed in starts the list again from its first page. */
    fun setRefreshState(pending: Boolean) {
        refreshPending = pending
        if (pending) shownAdapter.refresh()
    }

    /** Loads the failed page again. */
    fun retry() {
        errorView.visibility = GONE
        shownAdapter.retry()
    }

    /** The count line over the list; an empty text hides it. */
    fun setProductCount(text: String) {
        countView.text = text
        countView.visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    suspend fun submitListData(data: PagingData<Value>) = listAdapter.submitData(data.map { row(it) })

    suspend fun submitGridData(data: PagingData<Value>) = gridAdapter.submitData(data.map { row(it) })

    /** What the screen shows in place of the list when a load found no products. */
    @Composable
    fun EmptyContent() {
        Text("No products found", Modifier.fillMaxWidth().padding(32.dp))
    }

    /** What the screen shows while products load, or, with [loading] false, when it is offline. */
    @Composable
    fun PlaceholderContent(loading: Boolean = false) {
        Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            if (loading) CircularProgressIndicator() else Text("No internet connection")
        }
    }

    /**
     * The row that ProductListAdapter draws for [product]: its name, images, shown price, rating and
     * stock, with the cart button and heart on a screen that takes them (a CartHost), its quantity in
     * the cart (prefs cart_products) and whether it is wish-listed (prefs wish_list).
     */
    private fun row(product: Value) = ItemId().apply {
        val host = listAdapter.listener
        id = product.id.toString()
        name = product.name
        images = product.images.orEmpty().map { it.medium?.takeIf(String::isNotEmpty) ?: it.src }
        imageRatio = this@AMSProductListComposeView.imageRatio
        cornerStyle = imageShape
        regularPrice = product.regular_price.orEmpty()
        regularPriceText = HtmlCompat.fromHtml(product.ams_price_to_display.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        rating = product.average_rating
        ratingCount = product.rating_count
        hasRatings = product.rating_count > 0
        productType = product.type
        isPurchasable = product.purchasable == true
        isInStock = product.stock_status != "outofstock"
        stockStatus = if (isInStock) "In stock" else "Out of stock"
        cartStatus = if (host != null) 1 else 0
        cartQuantity = ApiData.loadCartProducts(context).firstOrNull { it.value?.id == product.id }?.quantity?.toIntOrNull() ?: 0
        val settings = AppGlobals.defaultData?.theme?.app_settings?.product_settings
        reviewCount = product.rating_count
        showWishList = host != null && AppUtils.enableWishlist && settings?.enable_wishlist_on_listing_page == 1
        isWishListed = ApiData.loadWishList(context).any { (if (it is Number) it.toLong().toString() else it.toString()) == id }
    }
}
