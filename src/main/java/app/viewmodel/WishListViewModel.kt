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
}
