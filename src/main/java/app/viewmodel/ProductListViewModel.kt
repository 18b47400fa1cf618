/*
 * Drives a product list screen. pagedItems pages products through ProductListSource using the URL,
 * filter and login settings held here. The load and wishlist methods launch job objects in
 * viewModelScope. Those jobs write results into the MutableLiveData fields, and observers read
 * them through the alias getters. Because the coroutines live in viewModelScope, they are
 * cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.filterSort.FilterResponse
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.listeners.ProductListListener
import app.repository.ProductListRepository
import app.obtanix.android.network.models.wishlist.AddWishList
import app.obtanix.android.network.models.iap.IAPModel
import kotlinx.coroutines.launch
import app.network.Resource
import paging.ProductListSource

class ProductListViewModel(val repository: ProductListRepository): ViewModel() {
 var baseProductUrl: String = ""
 var productUrl: String = ""
 var ratingEnabled = false
 var reviewsEnabled = false
 var queryParams: HashMap<String, Any> = HashMap()
 var filterQuery: String=""
 var sortBy: String=""
 var defaultData: DefaultData? = null
 lateinit var listener: ProductListListener
 var isFirstLoad = false
 var isLoggedIn:Boolean=false
 /**
  * Each call of the factory reads the current productUrl, queryParams, defaultData, listener,
  * isLoggedIn and isFirstLoad, so defaultData must be non-null and listener set by then.
  */
 val pagedItems = run {
     // A source built before a field changes keeps its old values; new settings apply only after
     // the pager creates its next source, for example on refresh.
     val sourceFactory = { ProductListSource(repository,productUrl,queryParams,defaultData!!,listener,isLoggedIn,isFirstLoad)}
     // Suspending factories are passed on as they are, plain ones get wrapped
     Pager(PagingConfig(), pagingSourceFactory = sourceFactory)
         .flow.cachedIn(viewModelScope)
 }
    /**
     * filters through deleteResult are the backing fields for the getters below. Write results
     * here; the aliases return the same objects.
     */
    val filters: MutableLiveData<Resource<List<FilterResponse>>> = MutableLiveData()
    val addWishListResult: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()
    val wishListUpdate: MutableLiveData<Resource<ArrayList<String>>> = MutableLiveData()
    val userProfile: MutableLiveData<Resource<UserProfileData>> = MutableLiveData()
    val orderResult: MutableLiveData<Resource<CreateOrderResponse>> = MutableLiveData()
    val deleteResult: MutableLiveData<Resource<okhttp3.ResponseBody>> = MutableLiveData()

    val productsFlow get() = pagedItems
    val filterResponse get() = filters
    val wishlistAddResult get() = addWishListResult
    val wishlistRemoveResult get() = wishListUpdate
    val userProfileResult get() = userProfile
    /**
     * iapResult returns orderResult, and verifyPurchaseResult returns deleteResult, so observers
     * of these names see whatever is written to those two fields.
     */
    val iapResult get() = orderResult
    val verifyPurchaseResult get() = deleteResult

    /**
     * The trailing () calls the operator invoke of the ProductFilterCoroutine instance. The
     * returned Job lets callers cancel the load.
     */
    fun loadFilters(url: String) = viewModelScope.launch { ProductFilterCoroutine(this@ProductListViewModel, url)() }

    /**
     * Arguments pass straight through to WishListAddJob, and the launched Job is returned.
     */
    fun wishListAdd(url: String, body: AddWishList, token: String, onResult: (Boolean) -> Unit) =
        viewModelScope.launch { WishListAddJob(this@ProductListViewModel, url, body, token, onResult).run() }

    /**
     * RemoveFromWishListJob takes its arguments by position as (productId, request, userId). So
     * url becomes productId and token becomes userId, and the repository receives (token, url,
     * body). onResult fires before wishlistRemoveResult updates.
     */
    fun wishListRemove(url: String, body: AddWishList, token: String, onResult: (Boolean) -> Unit) =
        viewModelScope.launch { RemoveFromWishListJob(this@ProductListViewModel, url, body, token, onResult).execute() }

    /**
     * The job receives this view model, so it can write its result into one of the LiveData fields
     * above.
     */
    fun verifyIapPurchase(url: String, model: IAPModel) =
        viewModelScope.launch { VerifyIapPurchaseJob(this@ProductListViewModel, url, model).run() }
}
