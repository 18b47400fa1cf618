package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.models.pagesData.PagesData
import app.listener.PageListActions
import app.repository.PageListRepository
import app.network.Resource
import paging.PagesPagingSource
import java.util.HashMap

class PagesViewModel(private val repository: PageListRepository) : ViewModel() {
     var query: String=""
     var queryParams: HashMap<String, Any> = HashMap()
     /**
      * Nothing in this class sets pageData; it only exposes it.
      */
     val pageData: t<Resource<PagesData>> = t()
     lateinit var listener: PageListActions
     val items = run {
         // Each source built reads the current query, queryParams and listener, so listener must
         // be initialised before paging asks for a source.
         val sourceFactory = { PagesPagingSource(repository,query,queryParams,listener)}
         // Suspending factories are passed on as they are, plain ones get wrapped
         n4.l_2.a(
             n4.b1_2(if (sourceFactory is n4.w2_2) n4.x1_2(sourceFactory) else n4.y1_2(sourceFactory, null), null, n4.z1_2()).f, viewModelScope
         )
     }
}
