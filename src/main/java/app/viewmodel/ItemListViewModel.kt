/*
 * Pages a list of orders, six at a time, through MyOrdersPagingSource. The pager builds a new
 * source on first collection and on each invalidation, reading endpoint, authHeader, params and
 * listener at that moment, so these must be set first; listener is lateinit and throws if read
 * while unset. cachedIn keeps loaded pages in viewModelScope, so later collectors reuse them.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.network.Resource
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.listener.ItemListener
import app.obtanix.android.network.models.order.CreateOrderResponse
import kotlinx.coroutines.flow.Flow
import paging.MyOrdersPagingSource
import app.repository.MyOrdersRepository

class ItemListViewModel(private val repository: MyOrdersRepository) : ViewModel() {

    var authHeader: String = ""
    var endpoint: String = ""
    private val params: HashMap<String, Any> = HashMap()
    lateinit var listener: ItemListener
    private val _postItemsLiveData: MutableLiveData<Resource<PostDetailResponseItem>> = MutableLiveData()

    val pages =
        Pager(PagingConfig(pageSize = 6, initialLoadSize = 6)) {
            MyOrdersPagingSource(repository, endpoint, params, authHeader, listener)
        }.flow.cachedIn(viewModelScope)

    /** The pages as the orders list shows them: the source loads only the store's orders. */
    @Suppress("UNCHECKED_CAST")
    val orders get() = pages as Flow<PagingData<CreateOrderResponse>>
}
