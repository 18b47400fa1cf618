package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.t
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.filterSort.FilterResponse
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.listener.ProductListListener
import app.repository.ApiRepositoryTwo
import app.network.Resource
import paging.ProductListSource

class ProductListViewModel(val repository: ApiRepositoryTwo): ViewModel() {
 var queryParams: HashMap<String, Any> = HashMap()
 var filterQuery: String=""
 var sortBy: String=""
 var defaultData: DefaultData? = null
 lateinit var listener: ProductListListener
 var isFirstLoad = false
 var isLoggedIn:Boolean=false
 /**
  * Each call of the factory reads the current sortBy, queryParams, defaultData, listener,
  * isLoggedIn and isFirstLoad, so defaultData must be non-null and listener set by then.
  */
 val pagedItems = run {
     val sourceFactory = { ProductListSource(repository,sortBy,queryParams,defaultData!!,listener,isLoggedIn,isFirstLoad)}
     // Suspending factories are passed on as they are, plain ones get wrapped
     Pager(PagingConfig(), pagingSourceFactory = sourceFactory)
         .flow.cachedIn(viewModelScope)
 }
    val filters: t<Resource<List<FilterResponse>>> = t()
    val addWishListResult: t<Resource<ArrayList<String>>> = t()
    /**
     * RemoveFromWishListJob hands every removal result here, errors included.
     */
    val wishListUpdate: t<Resource<ArrayList<String>>> = t()
    val userProfile: t<Resource<UserProfileData>> = t()
    val orderResult: t<Resource<CreateOrderResponse>> = t()
    val deleteResult: t<Resource<okhttp3.ResponseBody>> = t()
}
