/*
 * Exposes a paged flow of page-list items backed by PagesPagingSource and cached in
 * viewModelScope. The query, queryParams and listener fields are read each time a new paging
 * source is created.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.pagesData.PagesData
import app.listener.PageListActions
import app.repository.PageListRepository
import app.network.Resource
import paging.PagesPagingSource
import java.util.HashMap

class PagesViewModel(private val repository: PageListRepository) : ViewModel() {
     var query: String=""
     var queryParams: HashMap<String, Any> = HashMap()
     val pageData: MutableLiveData<Resource<PagesData>> = MutableLiveData()
     lateinit var listener: PageListActions
     val items = run {
         // The lambda captures the view model, not the current values, so each new source reads
         // query, queryParams and listener as they stand then. Set listener before the flow is
         // first collected, or lateinit throws UninitializedPropertyAccessException.
         val sourceFactory = { PagesPagingSource(repository,query,queryParams,listener)}
         // Suspending factories are passed on as they are, plain ones get wrapped
         Pager(PagingConfig(), pagingSourceFactory = sourceFactory)
             .flow.cachedIn(viewModelScope)
     }
}
