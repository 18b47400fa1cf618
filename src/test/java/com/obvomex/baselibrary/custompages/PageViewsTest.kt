package com.obvomex.baselibrary.custompages

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.compose.collectAsLazyPagingItems
import app.databinding.PageListBinding
import app.databinding.PageDetailBinding
import app.databinding.SimplePageListBinding
import app.obtanix.android.R
import app.page.FullscreenChromeClient
import app.page.PageEventListener
import app.page.PageItem
import app.page.PageListCallbacks
import app.page.PageListItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The page views of the maker's library inflate from the app's layouts through their bindings and
 * do their job: the page list shows its rows and reports taps and retries, the detail view shows
 * its blocks and reports taps and the retry after a timeout.
 */
@RunWith(RobolectricTestRunner::class)
class PageViewsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(R.style.Theme_App) }

    private class Events : PageEventListener {
        val seen = ArrayList<String>()
        override fun loadContent() { seen += "load" }
        override fun openWebPage(url: String?) { seen += "open $url" }
        override fun onItemClick(positionItem: PageItem) { seen += "item ${positionItem.text}" }
        override fun onPostClick(positionItem: app.cart.related.ItemId) {}
        override fun onScrollEnd() {}
        override fun onCategoryClick(categoryId: String?, categoryTitle: String?, is_custom_api: Boolean) {}
        override fun onPageResumed() {}
        override fun onPageStopped() {}
        override fun onBookmarkToggle(id: String, onComplete: ((Boolean) -> Unit)?, isBookmark: Boolean) {}
        override fun onLoginRequired() {}
        override fun onMediaClick(url: String) {}
        override fun refreshBookmarks() {}
        override fun onImageClick(pos: Int, imageView: View, imageList: List<String>) {}
    }

    @Test
    fun pageListShowsItsRowsAndReportsTapsAndRetries() {
        // As PageListFragment2 binds fragment_category.
        val root = activity.layoutInflater.inflate(R.layout.fragment_category, null) as ConstraintLayout
        val binding = SimplePageListBinding(root, root.findViewById(R.id.ams_page_list_view))
        activity.setContentView(binding.root)
        val seen = ArrayList<String>()
        binding.pageListView.setPageListener(object : PageListCallbacks {
            override fun onItemClick(item: PageListItem) { seen += "click ${item.id}" }
            override fun onItemLongClick(item: PageListItem) {}
            override fun onRefresh() {}
            override fun onRetry() { seen += "retry" }
            override fun onLoadMore() { seen += "more" }
            override fun onTimeout() {}
            override fun onTitleBarAction(action: AMSTitleBar.LeftButton) {}
        })
        binding.pageListView.setTitleHeading("Pages")
        binding.pageListView.setItems(listOf(
            PageListItem().apply { id = "7"; title = "Shipping" },
            PageListItem().apply { id = "8"; name = "Returns" },
        ))
        binding.pageListView.setEndReached(true)
        binding.pageListView.showNoInternet(true)
        compose.onNodeWithText("No internet connection").assertExists()
        compose.onNodeWithText("Retry").performClick()
        compose.onNodeWithText("Returns").performClick()
        assertEquals(listOf("retry", "click 8"), seen)
    }

    @Test
    fun pagedPageListShowsAFailedFirstLoadAndRetriesIt() {
        // As PageListFragment binds fragment_page_list_compose and hands its paged pages on.
        val root = activity.layoutInflater.inflate(R.layout.fragment_page_list_compose, null) as ConstraintLayout
        val binding = PageListBinding(root, root.findViewById(R.id.ams_page_list_view), root.findViewById(R.id.custAllPageView))
        activity.setContentView(binding.root)
        var loads = 0
        val pages = Pager(PagingConfig(pageSize = 10)) {
            object : PagingSource<Int, PageListItem>() {
                override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PageListItem> =
                    if (++loads == 1) LoadResult.Error(IllegalStateException("timeout"))
                    else LoadResult.Page(listOf(PageListItem().apply { id = "3"; title = "Contact" }), null, null)
                override fun getRefreshKey(state: PagingState<Int, PageListItem>): Int? = null
            }
        }.flow
        // The loading spinner animates for ever: the clock moves only when told.
        compose.mainClock.autoAdvance = false
        binding.composeView.setContent { binding.pageListView.setPagedItems(pages.collectAsLazyPagingItems()) }
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("Something went wrong").assertExists()
        compose.onNodeWithText("Retry").performClick()
        compose.mainClock.advanceTimeBy(1000)
        compose.onNodeWithText("Contact").assertExists()
        assertEquals(2, loads)
    }

    @Test
    fun detailViewShowsItsBlocksAndReportsTaps() {
        // As PostDetailFragment binds fragment_details.
        val root = activity.layoutInflater.inflate(R.layout.fragment_details, null) as FrameLayout
        val binding = PageDetailBinding(root, root.findViewById(R.id.page_detail_view), root.findViewById(R.id.iv_timeout))
        activity.setContentView(binding.root)
        val events = Events()
        binding.pageDetailView.setPageListener(events)
        binding.pageDetailView.setViewAdapter(listOf(
            PageItem().apply { type = PageItem.ItemType.TITLE; heading = "About <b>us</b>" },
            PageItem().apply { text = "<p>We sell tea.</p>" },
            PageItem().apply { text = "Our shop"; link = "http://127.0.0.1/shop" },
            PageItem().apply { type = PageItem.ItemType.WEBVIEW; heading = "<p>Green tea</p>" },
        ))
        compose.onNodeWithText("About us").assertExists()
        compose.onNodeWithText("We sell tea.").performClick()
        compose.onNodeWithText("Our shop").performClick()
        assertEquals(listOf("item <p>We sell tea.</p>", "open http://127.0.0.1/shop"), events.seen)
        // The post content goes to a WebView whose chrome client can show its videos full screen.
        val web = findWebView(binding.root)!!
        assertEquals("<p>Green tea</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
        assertTrue(web.webChromeClient is FullscreenChromeClient)

        binding.pageDetailView.showTimeout(true)
        compose.onNodeWithText("Retry").performClick()
        assertEquals("load", events.seen.last())
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }
}
