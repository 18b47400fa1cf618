/*
 * Holds the state of a product detail screen. loadProduct, loadVariations, loadReviews and
 * loadRelated each launch a call in viewModelScope and set a Resource on their LiveData.
 * loadProduct also keeps a successful result in product, which getProduct, getVariationAttributes
 * and validateSelection read. loadVariations turns each variation into a map in variationMaps, and
 * validateSelection checks the chosen attribute values against those maps, so the product and its
 * variations must both be loaded before a selection is validated.
 */
package app.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.Attribute
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.reviews.ReviewData
import app.obtanix.android.network.models.rewards.RewardsData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.obtanix.android.network.models.variations.VariationsData
import app.repository.ProductDetailsRepository
import app.listeners.ProductListListener
import app.network.Resource
import paging.ProductVariantsUseCase
import kotlinx.coroutines.launch

class ProductDetailsViewModel(val repository: ProductDetailsRepository) : ViewModel() {

    /**
     * Set only by a successful loadProduct; reading it before then throws, so callers check
     * hasProduct first.
     */
    internal lateinit var product: Value

    internal var variationId: String? = null
    val productLiveData = MutableLiveData<Resource<Value>>()
    val variationsLiveData = MutableLiveData<Resource<VariationsData>>()
    val relatedLiveData = MutableLiveData<Resource<ArrayList<Value>>>()
    val reviewsLiveData = MutableLiveData<Resource<ReviewData>>()
    val rewardsLiveData = MutableLiveData<Resource<RewardsData>>()

    private var categoryId = ""

    private var defaultData: DefaultData? = null
    private var selectedOptions = hashMapOf<String, Any>()
    private lateinit var listener: ProductListListener
    /**
     * The factory runs each time the pager creates a paging source and reads the fields as they
     * are then; defaultData must be non-null and listener initialized by that time, or the !! or
     * lateinit access throws. cachedIn keeps loaded pages for as long as the view model lives.
     */
    private val stateFlow = Pager(PagingConfig(pageSize = 20)) {
        ProductVariantsUseCase(repository, categoryId, selectedOptions, defaultData!!, listener)
    }.flow.cachedIn(viewModelScope)

    val orderResult = MutableLiveData<Resource<CreateOrderResponse>>()
    internal val addToCartResult = MutableLiveData<Resource<okhttp3.ResponseBody>>()

    companion object {

        // Narrows the variations attribute by attribute; succeeds if some variation matches every selected pair
        private fun filterVariations(
            index: Int,
            selectedPairs: ArrayList<Pair<String, String>>,
            allVariationMaps: ArrayList<HashMap<String, Any>>,
        ): Pair<String, Boolean> {
            // Every pair has matched by this point, so this is success; an empty selection
            // succeeds at once, even with no variations loaded.
            if (index >= selectedPairs.size) return Pair("", true)
            val pair = selectedPairs[index]
            val filtered = ArrayList<HashMap<String, Any>>()
            for (map in allVariationMaps) {
                // Values are compared with equals and so are case-sensitive; loadVariations stores
                // options as Strings, so a String pair can match them.
                if (map.containsKey(pair.first) && map[pair.first] == pair.second) {
                    filtered.add(map)
                }
            }
            // A failed pair stops the search and reports an empty first element, so a mismatch
            // never names an attribute. For example, with Color=Red and Size=M against {Red,S},
            // {Red,M} and {Blue,M}, Color keeps the first two and Size keeps {Red,M}, which gives
            // success.
            return if (filtered.isEmpty()) {
                Pair("", false)
            } else {
                filterVariations(index + 1, selectedPairs, filtered)
            }
        }
    }

    /**
     * Filled by loadVariations; while it is empty, any non-empty selection fails validation.
     */
    val variationMaps = ArrayList<HashMap<String, Any>>()
    val selectedPairs = ArrayList<Pair<CharSequence?, String?>>()

    val sizeOptions = MutableLiveData<Resource<ArrayList<String>>>()

    val colorOptions = MutableLiveData<Resource<ArrayList<String>>>()

    val userProfileResult = MutableLiveData<Resource<UserProfileData>>()

    /**
     * Returns (true, "", pairs) when every variation attribute has a real choice and some
     * variation matches them all. It returns (false, name, empty) at the first attribute still on
     * the choose-option text or with no value, and (false, "", empty) when no variation matches. A
     * product with no variation attributes passes with no pairs.
     */
    fun validateSelection(tContext: Context): Triple<Boolean, String, ArrayList<Pair<String, String>>> {
        val localSelectedPairs = ArrayList<Pair<String, String>>()
        for (attribute in getVariationAttributes()) {
            if (!attribute.defaultSelectedValue.equals(
                    tContext.getString(
                        R.string.choose_option_
                    ), true
                ) && !attribute.defaultSelectedValue.isNullOrEmpty()
            )
                localSelectedPairs.add(Pair(attribute.name.toString(), attribute.defaultSelectedValue!!))
            else return Triple(false, attribute.name.toString(), ArrayList())
        }
        val filteredResult = filterVariations(0, localSelectedPairs, variationMaps)
        if (filteredResult.second) {
            return Triple(true, "", localSelectedPairs)
        } else {
            return Triple(false, filteredResult.first, ArrayList())
        }
    }

    fun getOrderResult(): LiveData<Resource<CreateOrderResponse>> {
        return orderResult
    }

    fun getProduct(): Value {
        return product
    }

    fun getRewardsLiveData(): LiveData<Resource<RewardsData>> {
        return rewardsLiveData
    }

    fun getUserProfileLiveData(): LiveData<Resource<UserProfileData>> {
        return userProfileResult
    }

    fun getVariationAttributes(): ArrayList<Attribute> {
        // The list is copied, so removing non-variation attributes leaves product.attributes
        // unchanged; this throws if no product is loaded yet.
        val attributes = (getProduct().attributes as ArrayList<Attribute>?)?.let { ArrayList(it) }
        if (!attributes.isNullOrEmpty()) {
            var i = 0
            while (i < attributes.size) {
                if (!attributes[i].variation) {
                    // i stays the same after a removal, because the next element shifts into that
                    // index; with [v, n, n, v] only the two v attributes remain.
                    attributes.remove(attributes[i])
                    continue
                }
                i++
            }
        }
        if (attributes.isNullOrEmpty()) return ArrayList()
        return attributes
    }

    fun getSizeOptions(): LiveData<Resource<ArrayList<String>>> {
        return sizeOptions
    }

    fun getColorOptions(): LiveData<Resource<ArrayList<String>>> {
        return colorOptions
    }

    fun hasProduct(): Boolean {
        return ::product.isInitialized
    }

    fun setVariationId(variationId: String) {
        this.variationId = variationId
    }

    /** Loads the product at [url] (the store's get-products/{id}) into [productLiveData]; a loaded one is [getProduct]. */
    fun loadProduct(url: String) = viewModelScope.launch {
        // A failed reload leaves the earlier product in place.
        val result = app.base.BaseRepository.safeApiCall { repository.get_coroutines_getProductResult(url) }
        if (result is Resource.Success) product = result.value
        // Set after product is assigned, so observers that call getProduct see the new product.
        productLiveData.value = result
    }

    /** The product's variation attributes ([getVariationAttributes]), as the detail screen's helpers read them. */
    internal val variationAttributes get() = getVariationAttributes()

    /**
     * Loads the product's variations from [url] (get-products/{id}/variations) into [variationsLiveData]
     * and [variationMaps]: one map a variation, its attribute names to options, the variation under "variation".
     */
    fun loadVariations(url: String) = viewModelScope.launch {
        // The earlier maps are cleared only on success, so a failed reload keeps the last
        // variations.
        val result = app.base.BaseRepository.safeApiCall { app.repository.ProductVariationsRequest(repository, url)() }
        if (result is Resource.Success) {
            variationMaps.clear()
            for (variation in result.value) {
                // A variation's price shows as the product's does; the store sends it plain.
                variation.ams_price_to_display = variation.ams_price_to_display ?: variation.price
                val map = hashMapOf<String, Any>("variation" to variation)
                // An attribute with no name is keyed by an empty string, and a later attribute
                // with the same name overwrites an earlier one.
                variation.attributes.orEmpty().forEach { map[it.name.orEmpty()] = it.option.orEmpty() }
                variationMaps.add(map)
            }
        }
        // Set after the maps are rebuilt, so observers that validate at once see the new
        // variations.
        variationsLiveData.value = result
    }

    /** Loads the first reviews of the product [productId] from [url] (the store's get-product-reviews) into [reviewsLiveData]. */
    fun loadReviews(url: String, productId: Long) = viewModelScope.launch {
        reviewsLiveData.value = app.base.BaseRepository.safeApiCall {
            repository.apiInterface.getProductReviews(url, mapOf("product_id" to productId), repository.buildHeaders())
        }
    }

    /** Loads the products related to the one at [url] (get-products/{id}) into [relatedLiveData]. */
    fun loadRelated(url: String) = viewModelScope.launch { RelatedProductsCoroutine(this@ProductDetailsViewModel, "$url/related").execute() }
}
