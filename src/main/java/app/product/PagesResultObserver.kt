/*
 * Observes page-list results. Any non-null result hides the list view's loading indicator. On
 * success the pages are sorted with PageTitleComparator, added to the fragment's pageItems, and
 * mapped to PageListItem rows for the list view. An API error with retry set marks the end of the
 * list.
 */
package app.product

import androidx.lifecycle.Observer
import app.obtanix.android.network.models.pagesData.PagesData
import app.page.PageListItem
import app.network.Resource
import java.util.ArrayList

class PagesResultObserver(
    private val fragment: PageListFragment
) : Observer<Resource<*>?> {
    override fun onChanged(res: Resource<*>?) {
        if (res == null) return
        fragment.binding.pageListView.hideLoading()
        if (res is Resource.Success) {
            // The cast assumes every Success here carries PagesData; any other payload throws
            // ClassCastException.
            val data = res.data as PagesData
            // Sorting is skipped for zero or one page, and it changes the data in place before it
            // is stored.
            if (data.size > 1) data.sortWith(PageTitleComparator())
            fragment.pageItems.addAll(data)
            val listItems = ArrayList<PageListItem>()
            for (po in data) {
                val item = PageListItem()
                item.title = po.title?.rendered
                item.id = po.id.toString()
                item.parent = po.parent.toString()
                listItems.add(item)
            }
            fragment.binding.pageListView.setItems(listItems)
            return
        }
        if (res is Resource.ApiError) {
            val error = res as Resource.ApiError<*>
            if (error.retry) fragment.binding.pageListView.setEndReached(true)
        }
    }
}
