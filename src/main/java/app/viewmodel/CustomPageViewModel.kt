/*
 * Backs a paged list of custom pages. Each new paging source reads the current query, params,
 * listener and filterParams. fetchCustomPages fills customPagesResult on its own path, outside the
 * pager.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.customApi.pages.CustomPageList
import app.obtanix.android.network.models.pagesData.PagesData
import app.listener.PageListActions
import app.repository.CustomPageRepository
import app.network.Resource
import paging.CustomPagePagingSource

class CustomPageViewModel(val customPageRepository: CustomPageRepository) : ViewModel() {

    /**
     * Must be set before the list is first collected, because the source factory reads it; an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var listener: PageListActions

    val customPagesResult: MutableLiveData<Resource<CustomPageList?>> = MutableLiveData()

    val pagesResult: MutableLiveData<Resource<PagesData?>> = MutableLiveData()

    /**
     * Read only when a new paging source is built, so a change shows only after the current source
     * is invalidated; null is sent as empty text.
     */
    var query: String? = ""

    /** [query] under the name the page list screen sets. */
    var pageQuery: String?
        get() = query
        set(value) { query = value }

    val params: HashMap<String, Any> = HashMap()

    /**
     * The factory substitutes a fresh empty map when this is null.
     */
    var filterParams: HashMap<String, Any>? = HashMap()

    /** [filterParams] (rest_base, item_type) under the name the page list screen sets. */
    var extraParams: HashMap<String, Any>?
        get() = filterParams
        set(value) { filterParams = value }

    /**
     * cachedIn keeps loaded pages for the ViewModel's lifetime, so a new collector, for example
     * after rotation, reuses them rather than reloading.
     */
    val pageState = Pager(
        config = PagingConfig(),
        pagingSourceFactory = {
                CustomPagePagingSource(customPageRepository, query.orEmpty(), params, listener, filterParams ?: HashMap())
        })
        .flow
        .cachedIn(viewModelScope)

    /** Fetches the taxonomy terms at [url] into customPagesResult. */
    suspend fun fetchCustomPages(url: String) = BlogCategoriesLoader(this, url).load()

}
