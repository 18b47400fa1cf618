/*
 * Fills the page list from a pages resource. Any non-null update hides the progress bar.
 * Successful data is sorted in place with PageTitleComparator, appended to the fragment's page
 * items and turned into list rows. An API error marked for retry turns the list's refreshing
 * indicator on. Other resource kinds only hide the bar, and a null value changes nothing.
 */
package app.product

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.obtanix.android.network.models.pagesData.PagesData
import app.obtanix.android.network.models.pagesData.PagesDataItem
import app.page.PageListItem
import app.network.Resource

class PagesObserver(private val fragment: PageListFragment3) :
    Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        value?.let {
            fragment.binding.apply {
                // Hidden before the branch, so every non-null update ends the loading state.
                progressBar.isVisible = false
                when (it) {
                    is Resource.Success -> {
                        val data = it.data as PagesData
                        // Sorting is skipped for zero or one item.
                        if (data.size > 1) data.sortWith(PageTitleComparator())
                        // Appends rather than replaces, so each success adds to the items kept
                        // from earlier updates.
                        fragment.pagesItems.addAll(data)
                        val pageItems: MutableList<PageListItem> = mutableListOf()
                        for (item: PagesDataItem in data) {
                            val pageItem = PageListItem()
                            // A missing title gives a null row title; id and parent become
                            // strings, so 42 becomes "42".
                            pageItem.title = item.title?.rendered
                            pageItem.id = item.id.toString()
                            pageItem.parent = item.parent.toString()
                            pageItems.add(pageItem)
                        }
                        // The view gets only this update's rows, not everything held in
                        // pagesItems.
                        pageListView.setItems(pageItems)
                    }
                    is Resource.ApiError -> {
                        if (it.retry) {
                            pageListView.isRefreshing = true
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
