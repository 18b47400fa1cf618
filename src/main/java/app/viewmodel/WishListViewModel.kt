package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.listeners.ProductListListener
import app.network.Resource
import app.obtanix.android.network.models.wishlist.AddWishList
import app.repository.ProductListRepository
import kotlinx.coroutines.launch
import paging.WishListPagingSource

class WishListViewModel(
    val repository: ProductListRepository
) : ViewModel() {

    val wishListResult = MutableLiveData<Resource<ArrayList<String>>>()
    val removeResult = MutableLiveData<Resource<ArrayList<String>>>()
    val profileResult = MutableLiveData<Resource<UserProfileData>>()
    val orderResult = MutableLiveData<Resource<CreateOrderResponse>>()
    val paymentResult = MutableLiveData<Resource<okhttp3.ResponseBody>>()
    val cartResultLiveData get() = paymentResult
    val wishListResultLiveData get() = wishListResult

    /** Creates the in-app purchase's order [body] at [url] as the user whose authorization is [token]. */
    fun createIApOrder(url: String, body: Map<String, Any?>, token: String) =
        viewModelScope.launch { CreateOrderJob2(this@WishListViewModel, url, body, token).run() }
    private var defaultData: DefaultData? = null
    private lateinit var listener: ProductListListener
    private var isLoggedIn = false
    private var isRefreshing = false
    private var currentAddress = ""
    private val params: HashMap<String, Any> = hashMapOf()
    private var currency = ""


    /**
     * 12 items per page with prefetch 12; cachedIn keeps loaded pages across configuration changes
     * within viewModelScope.
     */
    val stateFlow = Pager(
        PagingConfig(
            pageSize = 12,
            prefetchDistance = 12,
            enablePlaceholders = false
        )
    ) {
        // Runs on each invalidation with the current field values; defaultData must be non-null by
        // then or the !! throws.
        WishListPagingSource(
            repository,
            currentAddress,
            params,
            defaultData!!,
            listener,
            isLoggedIn,
            isRefreshing,
            currency
        )
    }.flow.cachedIn(viewModelScope)

    /**
     * Points [stateFlow]'s next paging source at the products endpoint [url] for the wish-listed
     * [ids] (their include filter; WooCommerce answers no product for include=0, so no ids give
     * an empty list), for the signed-in user whose authorization is [token].
     */
    fun loadWishList(url: String, ids: List<String>, defaultData: DefaultData, listener: ProductListListener, token: String) {
        currentAddress = url
        params["include"] = ids.joinToString(",").ifEmpty { "0" }
        this.defaultData = defaultData
        this.listener = listener
        isLoggedIn = true
        currency = token
    }

    /** Takes product [id] off the wish list at [url]; [removeResult] then gets the list that is left. */
    fun remove(url: String, id: String, token: String, onResult: (Boolean) -> Unit) =
        viewModelScope.launch { RemoveFromWishListJob2(this@WishListViewModel, url, AddWishList(id), token, onResult).run() }
}
