package com.obvomex.baselibrary.custompost

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart.related.PostListController
import app.color.CallbackAdapter
import app.obtanix.android.R

/**
 * The maker's older post list: a list/grid switch bar ([constraintLayout] with [listIcon] and
 * [gridIcon]) over a pull-to-refresh RecyclerView of posts ([AMSPostListAdapter]), a
 * [loadingIndicator] while the first page comes, and [errorImage] in place of the list when a
 * refresh finds no network. A pull runs app.color.CallbackAdapter's onRefresh; the pages themselves
 * come from [postListController].
 */
class AMSPostListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    @JvmField var postListController: PostListController? = null
    @JvmField var isGridView = false
    @JvmField val constraintLayout = ConstraintLayout(context)
    @JvmField val listIcon = ImageView(context)
    @JvmField val gridIcon = ImageView(context)
    @JvmField val swipeRefreshLayout = SwipeRefreshLayout(context)
    @JvmField val nestedScrollView = NestedScrollView(context)
    @JvmField val recyclerView = RecyclerView(context)
    @JvmField val errorImage = ImageView(context)
    @JvmField val loadingIndicator = LoadingIndicator(context)

    val viewContext: Context get() = context

    /** The page that the next [loadPosts] asks for; 1 after [resetPage]. */
    var page = 1
        private set

    init {
        orientation = VERTICAL
        listIcon.id = generateViewId()
        gridIcon.id = generateViewId()
        listIcon.setImageDrawable(loadDrawable(R.drawable.menu_list_select))
        gridIcon.setImageDrawable(loadDrawable(R.drawable.menu_grid))
        val grid = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        grid.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        constraintLayout.addView(gridIcon, grid)
        val list = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        list.endToStart = gridIcon.id
        constraintLayout.addView(listIcon, list)
        addView(constraintLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = AMSPostListAdapter()
        nestedScrollView.addView(recyclerView)
        swipeRefreshLayout.addView(nestedScrollView)
        swipeRefreshLayout.setOnRefreshListener(CallbackAdapter(this))
        errorImage.visibility = GONE
        val frame = FrameLayout(context)
        frame.addView(swipeRefreshLayout)
        frame.addView(errorImage, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        frame.addView(loadingIndicator, FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(frame, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        refreshLayout()
    }

    fun loadDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /** Lays the posts out again: two columns when [isGridView], else one under the other. */
    fun refreshLayout() {
        recyclerView.layoutManager = if (isGridView) GridLayoutManager(context, 2) else LinearLayoutManager(context)
    }

    /** Shows the list and its switch bar again (after the no-internet image). */
    fun showContent() {
        constraintLayout.visibility = VISIBLE
        nestedScrollView.visibility = VISIBLE
        recyclerView.visibility = VISIBLE
    }

    fun resetPage() {
        page = 1
    }

    /** Asks the controller for the next page of posts. */
    fun loadPosts() {
        postListController?.loadMore()
        page++
    }

    /** Back to the loading state after an error, before a retry loads again. */
    fun resetView() {
        errorImage.visibility = GONE
        showContent()
        loadingIndicator.visibility = VISIBLE
    }
}
