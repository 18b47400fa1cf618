package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.customApi.pages.CustomPageList
import app.obtanix.android.network.models.pagesData.PagesData
import app.list.PageListActions
import app.repository.CustomPageRepository
import app.network.Resource
import paging.CustomPagePagingSource

class CustomPageViewModel(val customPageRepository: CustomPageRepository) : ViewModel() {

    /**
     * Must be assigned before pageState is first collected, because the paging source factory
     * reads it.
     */
    lateinit var listener: PageListActions

    val customPagesResult: MutableLiveData<Resource<CustomPageList?>> = MutableLiveData()

    val pagesResult: MutableLiveData<Resource<PagesData?>> = MutableLiveData()

    var query: String? = ""

    /**
     * Being val, this same map instance is handed to every paging source.
     */
    val params: HashMap<String, Any?> = HashMap()

    var filterParams: HashMap<String, Any?>? = HashMap()

    /**
     * query and filterParams are read whenever a new source is created. The result is cached in
     * viewModelScope.
     */
    val pageState = Pager(
        config = PagingConfig(),
        pagingSourceFactory = {
                CustomPagePagingSource(customPageRepository, query, params, listener, filterParams)
        })
        .flow
        .cachedIn(viewModelScope)

}
