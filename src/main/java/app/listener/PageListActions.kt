package app.listener

import app.obtanix.android.network.models.pagesData.PagesData

/**
 * A page list screen, handed each loaded page of raw pages by its paging source and told when the
 * first page failed. Screens keep the pages with [addPages]; [setPages] and [onPagesLoaded] are the
 * names the sources call it by.
 */
interface PageListActions {
    fun addPages(pageData: PagesData)
    fun setPages(pageData: PagesData) = addPages(pageData)
    fun onPagesLoaded(pageData: PagesData) = addPages(pageData)
    fun onNoInternet() {}
    fun onServerError() {}
}
