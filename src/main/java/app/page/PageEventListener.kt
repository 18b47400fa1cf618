package app.page

import android.view.View
import app.cart.related.ItemId

/**
 * What a page or post detail screen (AMSPageDetailView) reports to its host: taps on its blocks,
 * links, images, related posts and categories, the retry after a timeout, the end of the scroll, bookmarks and
 * the screen's own resume and stop.
 */
interface PageEventListener {
    fun loadContent()
    fun openWebPage(url: String?)
    fun onItemClick(positionItem: PageItem)
    fun onPostClick(positionItem: ItemId)
    fun onScrollEnd()
    fun onCategoryClick(categoryId: String?, categoryTitle: String?, is_custom_api: Boolean)
    fun onPageResumed()
    fun onPageStopped()
    fun onBookmarkToggle(id: String, onComplete: ((Boolean) -> Unit)?, isBookmark: Boolean)
    fun onLoginRequired()
    fun onMediaClick(url: String)
    fun refreshBookmarks()
    fun onImageClick(pos: Int, imageView: View, imageList: List<String>)
}
