package app.page

import com.obvomex.baselibrary.titlebar.AMSTitleBar

/**
 * These are the events the page list reports to its host. Every implementer must handle the first
 * seven; the paged load's error and loading reports are optional.
 */
interface PageListCallbacks {
    fun onItemClick(item: PageListItem)
    fun onItemLongClick(item: PageListItem)
    fun onRefresh()
    fun onRetry()
    fun onLoadMore()
    fun onTimeout()
    fun onTitleBarAction(action: AMSTitleBar.LeftButton)
    fun onLoadError() {}
    fun onLoading() {}
}
