package com.obvomex.baselibrary.custompost

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cart.related.ItemId
import app.cart.related.PostListController
import app.obtanix.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * MainLayoutBinding's post list inflates and its pull-to-refresh (app.color.CallbackAdapter, set
 * by the view as its SwipeRefreshLayout listener) shows the no-internet image offline, and online
 * empties the list and asks the controller for its first page again.
 */
@RunWith(RobolectricTestRunner::class)
class AMSPostListViewTest {
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.Theme_App) }
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val view = AMSPostListView(context, Robolectric.buildAttributeSet().build())

    private fun pull() {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        (field.get(view.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun pullToRefreshOfflineShowsTheNoInternetImage() {
        shadowOf(connectivity).setActiveNetworkInfo(null)
        view.swipeRefreshLayout.isRefreshing = true

        pull()

        assertFalse(view.swipeRefreshLayout.isRefreshing)
        assertEquals(View.VISIBLE, view.errorImage.visibility)
        assertEquals(R.drawable.img_no_internet, shadowOf(view.errorImage.drawable).createdFromResId)
        assertEquals(View.GONE, view.recyclerView.visibility)
        assertEquals(View.GONE, view.constraintLayout.visibility)
        assertEquals(View.GONE, view.nestedScrollView.visibility)
    }

    @Test
    fun pullToRefreshOnlineReloadsFromTheFirstPage() {
        val loads = ArrayList<Int>()
        view.postListController = object : PostListController {
            override fun dismiss() {}
            override fun addItem(item: ItemId) {}
            override fun loadMore() { loads += view.page }
            override fun updateItem(item: ItemId) {}
            override fun onScrollToTop() {}
            override fun refresh() {}
            override fun updateItemState(itemId: String, callback: Function1<Boolean, Unit>, isActive: Boolean) {}
            override fun reloadAll() {}
        }
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        view.loadPosts()
        val adapter = view.recyclerView.adapter as AMSPostListAdapter
        adapter.items += ItemId().apply { title = "Old post" }
        view.errorImage.visibility = View.VISIBLE
        view.recyclerView.visibility = View.GONE

        pull()

        assertEquals(listOf(1, 1), loads)
        assertTrue(adapter.items.isEmpty())
        assertEquals(View.GONE, view.errorImage.visibility)
        assertEquals(View.VISIBLE, view.recyclerView.visibility)
        assertEquals(View.GONE, view.loadingIndicator.visibility)
    }
}
