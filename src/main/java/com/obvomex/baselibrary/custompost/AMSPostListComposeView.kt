package com.obvomex.baselibrary.custompost

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart.related.ItemClickLambda
import app.cart.related.ItemId
import app.cart.related.ItemToggleLambda
import app.cart.related.ListRefreshLambda
import app.cart.related.LoadStateListener
import app.cart.related.PostListComposeAdapter
import app.cart.related.PostListController
import app.cart.related.ScrollRefreshListener

/**
 * The maker's paged post list: ad slots around a pull-to-refresh RecyclerView that shows the
 * posts ([ItemId] rows) of the paged data it is given, as a list or a grid. A tap on a post
 * reaches the controller's addItem, a bookmark tap its updateItemState (signed out, a note to sign
 * in), a pull its refresh; a failed or offline load shows the error text, and a tap on it retries.
 */
class AMSPostListComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val viewContext: Context get() = context
    val topAdView = LinearLayout(context).apply { orientation = VERTICAL }
    val bottomAdView = LinearLayout(context).apply { orientation = VERTICAL }
    val recyclerView = RecyclerView(context)
    val refreshLayout = SwipeRefreshLayout(context)
    val errorView = TextView(context).apply {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    var listener: PostListController? = null
        private set
    val controller: PostListController? get() = listener

    /** The image ratio and shape that the screen's settings give its posts' images. */
    var imageRatio = "1:1"
        private set
    var imageShape = "soft_corner"
        private set
    private var isGrid = false
    private val listAdapter = newAdapter(false)
    private val gridAdapter = newAdapter(true)

    init {
        orientation = VERTICAL
        addView(topAdView)
        val frame = FrameLayout(context)
        refreshLayout.addView(recyclerView)
        frame.addView(refreshLayout)
        frame.addView(errorView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(bottomAdView)
        setGridLayout(false)
        recyclerView.addOnScrollListener(ScrollRefreshListener(this))
        refreshLayout.setOnRefreshListener { ListRefreshLambda(this).invoke(true) }
        errorView.setOnClickListener { retry() }
    }

    private fun newAdapter(grid: Boolean) = PostListComposeAdapter(
        context, grid, ItemClickLambda(this), ItemToggleLambda(this),
        { Toast.makeText(context, "Sign in to bookmark posts", Toast.LENGTH_SHORT).show() }
    ).apply { addLoadStateListener(LoadStateListener(this@AMSPostListComposeView)) }

    private val adapter get() = if (isGrid) gridAdapter else listAdapter

    fun setListener(listener: PostListController) {
        this.listener = listener
    }

    fun setImageRatio(ratio: String) {
        imageRatio = ratio
    }

    fun setImageShape(shape: String) {
        imageShape = shape
    }

    /** Shows the posts in two columns when [grid] is true, else one under the other. */
    fun setGridLayout(grid: Boolean) {
        isGrid = grid
        recyclerView.layoutManager = if (grid) GridLayoutManager(context, 2) else LinearLayoutManager(context)
        recyclerView.adapter = adapter
    }

    /** The paged posts for the list form; shown while the view is a list. */
    suspend fun submitListData(data: PagingData<ItemId>) = listAdapter.submitData(data)

    /** The paged posts for the grid form; shown while the view is a grid. */
    suspend fun submitGridData(data: PagingData<ItemId>) = gridAdapter.submitData(data)

    /** Starts a load: a forced one asks the shown adapter for a fresh first page. */
    fun loadData(force: Boolean) {
        errorView.visibility = GONE
        refreshLayout.isRefreshing = true
        if (force) adapter.refresh()
    }

    fun refresh() = adapter.refresh()

    fun retry() {
        errorView.visibility = GONE
        adapter.retry()
    }

    fun showNoInternet() {
        refreshLayout.isRefreshing = false
        errorView.text = "No internet connection. Tap to retry."
        errorView.visibility = VISIBLE
    }

    companion object {
        /** Shows a load's progress: the spinner while the first page loads, the error text when it fails. */
        @JvmStatic
        fun updateLoadState(view: AMSPostListComposeView, state: CombinedLoadStates) {
            view.refreshLayout.isRefreshing = state.refresh is LoadState.Loading
            val error = state.refresh as? LoadState.Error ?: state.append as? LoadState.Error
            if (error != null) {
                view.errorView.text = "${error.error.message ?: "The posts could not be loaded"}. Tap to retry."
                view.errorView.visibility = VISIBLE
            }
        }
    }
}
