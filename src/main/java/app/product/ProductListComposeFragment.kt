/*
 * Shows a paged product listing through a Compose-hosted list view, and handles title-bar buttons,
 * sort and filter, cart changes, wishlist toggles and in-app purchase checks. onViewCreated reads
 * stored settings and fragment arguments into queryParams and the view model's URLs, registers
 * observers on this fragment's view model and the activity-scoped shared view models, then sets
 * the Compose content. Loading starts from ProductListContent or onConnectionRestored, both of
 * which call getProductData to collect presenter.productsFlow. onProductsLoaded fills productList,
 * and clicks and add-to-cart use it to map a list item id back to its full Value. A purchase runs
 * from checkIap through queryIapProduct to the billing query callbacks; a successful iapResult
 * then launches the billing flow, and onPurchaseCompleted asks the server to verify the purchase.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.state.ServiceLocator as ApiServiceFactory
import app.base.BaseFragment
import app.cart.related.CartHost
import app.cart.related.ItemId as ContentItem
import app.databinding.ProductListComposeBinding
import app.obtanix.android.BaseApplication
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.filterSort.FilterResponse
import app.obtanix.android.network.models.filterSort.Values
import app.obtanix.android.network.models.iap.IAPModel
import app.obtanix.android.network.models.settings.getOptionsMap
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.obtanix.android.network.models.wishlist.AddWishList
import app.obtanix.android.ui.activities.HomeActivity
import handlers.ClickHandler
import app.listeners.ProductListListener
import logging.Logger2.debug as logDebug
import app.network.ApiInterface
import app.network.Resource as ApiResult
import app.repository.ProductListRepository
import app.sort.FilterData
import app.sort.FilterItem
import app.sort.SortDialog
import app.sort.SortListener
import app.sort.SortOption
import app.language.AppTheme
import app.language.ThemeColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import androidx.activity.ThemeHelper.Companion as AppGlobals
import q6.AppUtils
import app.viewmodel.CartSharedViewModel
import app.viewmodels.FilterSortViewModel
import app.viewmodel.ProductListViewModel
import app.viewmodel.StatusViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * The type parameters give BaseFragment its view model, binding and repository types. The listener
 * interfaces let the list view, sort dialog, title bar and the application (through
 * setCallbackRef) call back into this fragment.
 */
class ProductListComposeFragment : BaseFragment<ProductListViewModel, ProductListComposeBinding, ProductListRepository>(),
    ProductListListener, SortListener, TitleBarListener, CartHost, ClickHandler {
    /**
     * These three view models are activity-scoped, so every fragment of the same activity shares
     * one instance and its LiveData.
     */
    private val productsViewModel: FilterSortViewModel by activityViewModels()
    private val accountViewModel: StatusViewModel by activityViewModels()
    private val sharedViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Set from the "fromSearch" argument. When true, ProductListContent hides both the filter and
     * the sort controls.
     */
    private var fromSearch: Boolean = false
    /**
     * Just another name for viewModel, read again on every access.
     */
    private val presenter get() = viewModel

    /**
     * Request parameters for the listing. onViewCreated fills stock_status, order, orderby and
     * limit, then the orderLiveData observer rewrites order and orderby.
     */
    private val queryParams = HashMap<String, Any>()
    /**
     * Maps each sort label shown in the dialog to a sort key such as priceAsc or date.
     * showSortOptions rebuilds it and onSortSelected reads it.
     */
    private var sortKeyMap: HashMap<String, String> = hashMapOf()
    /**
     * Products received through onProductsLoaded. It is cleared before every filter or sort
     * reload, and clicks and add-to-cart look products up here by id.
     */
    private val productList = ArrayList<Value>()
    /**
     * The "count" argument. It is shown again when a filter is cleared and blanked while a filter
     * is active.
     */
    private var productCountText: String = ""
    /**
     * Starts true only when product_view_style is exactly "grid", so a missing setting gives a
     * list. setGridViewFlag can change it later.
     */
    private var isGridView: Boolean = true

    /**
     * Chosen once when the fragment is constructed, so a later theme change does not recolour this
     * instance. Applied as the root background in onViewCreated.
     */
    private val themeColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
        ThemeColors.black
    } else {
        ThemeColors.white
    }

    /**
     * onConnectionRestored sets this to true before calling getProductData, which passes it to the
     * list view's refresh state.
     */
    private var refreshPending: Boolean = false

    /**
     * checkIap drops any call within 1000 ms of the last accepted one. For example, after a call
     * is accepted at t=5000, a tap at 5800 is ignored and a tap at 6000 goes through.
     */
    private val debounceIntervalMs = 1000L
    private var lastActionTime = 0L
    /**
     * Must be set before iapResult reports Success, because that observer reads it with !! to
     * launch the billing flow.
     */
    var pendingSkuDetails: SkuDetails? = null

    /**
     * A new random UUID is made for each billing launch and passed to the billing flow as the
     * profile id.
     */
    var purchaseRequestId = ""
    /**
     * onPurchaseCompleted only sends a verification request when this is non-empty.
     */
    var iapOrderId = ""

    /**
     * Reused on every showSortOptions call, which replaces its options each time.
     */
    private val filterData = FilterData()

    /**
     * Recomputed on every right-button click. It decides whether search opens with search_product
     * or search_post.
     */
    private var showProductSearch: Boolean = false

    /**
     * These jobs are kept so that a repeat getProductData call can cancel the earlier collectors
     * first. This leaves one grid collector and one list collector alive at a time.
     */
    private var gridDataJob: Job? = null
    private var listDataJob: Job? = null

    /** Collects the paged products into the list view and passes on the refresh state. */
    private fun getProductData() {
        // Collectors run in the view lifecycle's scope, so they stop when the view is destroyed,
        // even if cancel is never reached.
        gridDataJob?.cancel()
        gridDataJob = viewLifecycleOwner.lifecycleScope.launch {
            presenter.productsFlow.collect {
                binding.amsProductListComposeView.submitGridData(it)
            }
        }

        listDataJob?.cancel()
        listDataJob = viewLifecycleOwner.lifecycleScope.launch {
            presenter.productsFlow.collect {
                binding.amsProductListComposeView.submitListData(it)
            }
        }

        // Passes the current refreshPending flag. onConnectionRestored sets it to true just before
        // calling here.
        binding.amsProductListComposeView.setRefreshState(refreshPending)
    }

    /**
     * This is a getter, so every read builds a new repository around a fresh service from
     * ApiServiceFactory.create(disposables).
     */
    override val navigator: ProductListRepository get() {
        return ProductListRepository(ApiServiceFactory.create(disposables) as ApiInterface)
    }

    override fun getViewModelClass() = ProductListViewModel::class.java

    /**
     * attachToParent is false because the fragment framework attaches the returned root view
     * itself.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProductListComposeBinding.inflate(inflater, container, false)

    /**
     * Registers this fragment with the application so it can be called back while attached.
     * onDetach clears the reference by passing null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as BaseApplication).setCallbackRef(this@ProductListComposeFragment)
    }

    override fun onDetach() {
        super.onDetach()
        (requireActivity().application as BaseApplication).setCallbackRef(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // AppUtils.listRefreshPending acts as a one-shot flag, set by the refresh event observer. It is
        // cleared after one refresh so later show/hide cycles do not reload again.
        if (!hidden && AppUtils.listRefreshPending) {
            updateConnectionState()
            AppUtils.listRefreshPending = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default data goes on the presenter before the listener is set, so the presenter has
        // both before any loading starts.
        presenter.defaultData = ApiData.loadDefaultData(requireContext())
        presenter.listener = this@ProductListComposeFragment
        // The refreshEvent observer compares against this marker to decide between reloading now
        // and deferring.
        AppUtils.currentScreen = "ProductListFragment"

        binding.titleBarPosts.setTitleBarListener(this@ProductListComposeFragment)
        binding.root.setBackgroundColor(themeColor.toArgb())

        val bottomMenuData = AppGlobals.defaultData
        val productViewStyle = bottomMenuData?.theme?.app_settings?.product_settings?.product_view_style
        isGridView = productViewStyle == "grid"

        // Reads the arguments inside a try, so a failing read or a failing HomeActivity cast is
        // printed and the rest of setup goes on.
        val args = arguments
        try {
            args?.let {
                if (it.containsKey("fromSearch")) {
                    fromSearch = it.getBoolean("fromSearch")
                }
                if (it.containsKey("fromBottom")) {
                    // Only a true "fromBottom" changes the left button: MENU when the HomeActivity
                    // menu is enabled, otherwise NONE. If the argument is absent or false, the
                    // title bar keeps its own default.
                    if (it.getBoolean("fromBottom")) {
                        if ((requireActivity() as HomeActivity).isMenuEnabled) {
                            binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBarPosts.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Loaded again here as a local value. It feeds the title-bar buttons and the image shape
        // and ratio below.
        val defaultData = ApiData.loadDefaultData(requireContext())
        val rightArrayList = arrayListOf<AMSTitleBar.RightButton>()

        // Right buttons are only set when product_settings exists; without it the title bar keeps
        // whatever buttons it already had.
        if (defaultData.theme?.app_settings?.product_settings != null) {
            // The search button is added only when show_product_search_bool converts to exactly 1.
            if (defaultData.theme?.app_settings?.product_settings?.show_product_search_bool != null &&
                defaultData.theme?.app_settings?.product_settings?.show_product_search_bool?.toInt() == 1
            ) {
                showProductSearch = true
                rightArrayList.add(AMSTitleBar.RightButton.SEARCH)
            }

            // The cart button needs the login/signup module not set to 1, and a service value that
            // is neither 4 nor 2.
            if ((defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module != 1) &&
                (defaultData.service != 4 && defaultData.service != 2)
            ) {
                rightArrayList.add(AMSTitleBar.RightButton.CART)
            }

            // The wishlist button needs both the global AppUtils flag and
            // enable_wishlist_on_listing_page equal to 1.
            if (AppUtils.enableWishlist) {
                if (defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1) {
                    rightArrayList.add(AMSTitleBar.RightButton.WISH)
                }
            }

            binding.titleBarPosts.setRightButton(rightArrayList)
        }

        try {
            // For each setting id only the first matching entry counts, and it must be exactly
            // "yes". For example, woocommerce_hide_out_of_stock_items = "yes" adds
            // stock_status=instock to the query.
            val settings = ApiData.loadSettingsData(requireContext())
            if (settings != null) {
                val stock = settings.filter { it.id == "woocommerce_hide_out_of_stock_items" }
                if (stock.isNotEmpty() && stock[0].value == "yes") {
                    queryParams["stock_status"] = "instock"
                }
                val rating = settings.filter { it.id == "woocommerce_enable_review_rating" }
                if (rating.isNotEmpty() && rating[0].value == "yes") {
                    presenter.ratingEnabled = true
                }
                val review = settings.filter { it.id == "woocommerce_enable_reviews" }
                if (review.isNotEmpty() && review[0].value == "yes") {
                    presenter.reviewsEnabled = true
                }
            }

            binding.titleBarPosts.setTitleBarListener(this)

            presenter.baseProductUrl = args?.getString("product_url").toString()
            presenter.productUrl = args?.getString("product_url").toString()

            // A missing "count" argument shows as an empty count.
            productCountText = args?.getString("count") ?: ""
            binding.amsProductListComposeView.setProductCount(productCountText)

            binding.titleBarPosts.setTitleBarHeading(args?.getString("productListTitle").toString())
            // The filters load asynchronously. The result comes back through the filterResponse
            // observer registered below.
            presenter.loadFilters(args?.getString("filter_url").toString())

            // The default order and orderBy come from the settings as a pair. An "order" argument
            // replaces only the order written straight into the query.
            val defaultSortOrder = AppUtils.getDefaultSortOrder(ApiData.loadSettingsData(requireContext()))
            var orderBy: String = defaultSortOrder.first
            val order: String = defaultSortOrder.second
            queryParams["order"] = args?.getString("order") ?: order

            // When order_by is present, it replaces the default orderBy and is written to the
            // query. Both branches post (order, orderBy, true), and the orderLiveData observer
            // below copies that into queryParams.
            if (args?.containsKey("order_by")!!) {
                orderBy = args.getString("order_by") ?: orderBy
                queryParams["orderby"] = orderBy
                productsViewModel.orderLiveData.setValue(Triple(order, orderBy, true))
            } else {
                productsViewModel.orderLiveData.setValue(Triple(order, orderBy, true))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The badge shows the sum of the stored cart quantities. For example, two cart entries
        // with quantities "2" and "3" give a badge of 5.
        val cartProducts = ApiData.loadCartProducts(requireContext())
        var totalItems = 0
        for (product in cartProducts) {
            totalItems += product.quantity.toInt()
        }
        updateCartBadge(totalItems)

        // Page size is 20. The map is handed to the presenter only after every key set in this
        // method is in place.
        queryParams["limit"] = 20
        presenter.queryParams = queryParams

        // Only Success is handled. The raw responses and the converted items are appended to the
        // shared lists, while filterList is replaced with a fresh conversion.
        presenter.filterResponse.observe(viewLifecycleOwner) { event ->
            if (event is ApiResult.Success) {
                productsViewModel.filterResponses.addAll(event.value)
                productsViewModel.filterItems.addAll(buildFilterOptions(event.value))
                productsViewModel.filterList.value = buildFilterOptions(event.value)
            }
        }

        // The pair's first value is a suffix appended to baseProductUrl, and an empty suffix
        // restores the base URL. The second value becomes the new filterList.
        productsViewModel.pairLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                val filter: String = it.first
                if (filter == "") {
                    presenter.productUrl = presenter.baseProductUrl
                } else {
                    presenter.productUrl = presenter.baseProductUrl + filter
                }
                // The old products are cleared and both view flags are set before reloading, so
                // the reload always sees them as true. When the filter is cleared, they are set
                // back to false after the reload call.
                productList.clear()
                binding.amsProductListComposeView.filterApplied = true
                binding.amsProductListComposeView.resetRequired = true
                updateConnectionState()

                if (filter.isNotEmpty()) {
                    binding.amsProductListComposeView.setProductCount("")
                } else {
                    binding.amsProductListComposeView.setProductCount(productCountText)
                    binding.amsProductListComposeView.filterApplied = false
                    binding.amsProductListComposeView.resetRequired = false
                }

                productsViewModel.filterList.value = it.second
            }
        }

        // This only copies the order and sort key into queryParams; it does not reload.
        // onSortSelected starts the reload itself.
        productsViewModel.orderLiveData.observe(viewLifecycleOwner) {
            queryParams["order"] = it.first
            queryParams["orderby"] = it.second
        }

        binding.amsProductListComposeView.setListener(this)

        val imageShape =
            defaultData.theme?.app_settings?.product_settings?.image_shape_on_listing_page.toString()
        binding.amsProductListComposeView.setImageShape(imageShape)
        val imageRatio =
            defaultData.theme?.app_settings?.product_settings?.image_ratio_on_listing_page.toString()
        binding.amsProductListComposeView.setImageRatio(imageRatio)

        // The Compose content is set only when the network is available. Otherwise only the
        // no-internet image is shown and the content is left unset.
        if (hasNetworkAccess(requireContext(), this)) {
            binding.ivNoInternet.visibility = View.GONE
            binding.cvProductList.setContent { ProductListContent() }
        } else {
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
        }

        // Hides the progress bar on any result. Success stores the returned wishlist and tells the
        // shared view model. An error shows a toast only while the fragment is still added. Other
        // result types are ignored.
        presenter.wishlistRemoveResult.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            when (it) {
                is ApiResult.Success -> {
                    ApiData.saveWishList(requireContext(), it.value)
                    sharedViewModel.loadWishlistDone("ProductListFragment")
                }
                is ApiResult.ApiError -> {
                    val message = getString(R.string.wishlist_remove_error)
                    if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        presenter.wishlistAddResult.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            when (it) {
                is ApiResult.Success -> {
                    ApiData.saveWishList(requireContext(), it.value)
                    sharedViewModel.loadWishlistDone("ProductListFragment")
                }
                is ApiResult.ApiError -> {
                    val message = getString(R.string.wishlist_add_error)
                    if (isAdded) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        // loadWishlistDone is called before the result is checked, so it fires on failure as well
        // as success. Success stores the profile as JSON, plus its ams_wishlist when that is not
        // null.
        presenter.userProfileResult.observe(viewLifecycleOwner) {
            val savedUserProData: UserProfileData?
            sharedViewModel.loadWishlistDone("ProductListFragment")
            when (it) {
                is ApiResult.Success -> {
                    ApiData.saveUserProfileData(requireContext(), Gson().toJson(it.value))
                    savedUserProData = it.value
                    val wishlist = savedUserProData.ams_wishlist
                    if (wishlist != null) {
                        ApiData.saveWishList(requireContext(), wishlist)
                    }
                }
                else -> {
                    logDebug("203------------>", "UserProfileError")
                }
            }
        }

        // Refreshes at once only when the event came from another screen and this screen is not
        // the current one. Otherwise it sets AppUtils.listRefreshPending, and onHiddenChanged refreshes the
        // next time this fragment is shown.
        sharedViewModel.refreshEvent.observe(viewLifecycleOwner, Observer {
            val status = it.first
            // For example, the event (true, "CartFragment") while currentScreen is "CartFragment"
            // reloads at once. Any event with a false status only sets the pending flag.
            if (status && it.second != "ProductListFragment" && AppUtils.currentScreen != "ProductListFragment") {
                onConnectionRestored()
            } else {
                AppUtils.listRefreshPending = true
            }
        })

        sharedViewModel.quantity.observe(viewLifecycleOwner) {
            updateCartBadge(it)
        }

        // Any change to the cart total triggers a reload. The total value itself is not used.
        sharedViewModel.total.observe(viewLifecycleOwner) {
            onConnectionRestored()
        }

        // On Success, a new request id is made and the progress bar stays visible while the
        // billing UI opens. An ApiError opens the failed-order screen instead.
        presenter.iapResult.observe(viewLifecycleOwner) {
            binding.progressBar.visibility = View.GONE
            when (it) {
                is ApiResult.Success -> {
                    val skuDetails = pendingSkuDetails!!
                    val billingClient = (application as BaseApplication).billingClient

                    purchaseRequestId = UUID.randomUUID().toString()

                    binding.progressBar.visibility = View.VISIBLE
                    val flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedProfileId(purchaseRequestId)
                        .build()
                    billingClient.launchBillingFlow(requireActivity(), flowParams)
                }
                is ApiResult.ApiError -> {
                    openOrderResult(false)
                }
                else -> {}
            }
        }
    }

    /**
     * A count of 0 hides the badge. Any other count shows it and asks HomeActivity to update its
     * own badge, so the activity must be a HomeActivity.
     */
    private fun updateCartBadge(count: Int) {
        if (count == 0) {
            binding.titleBarPosts.setBadge(View.GONE, "0")
        } else {
            binding.titleBarPosts.setBadge(View.VISIBLE, count.toString())
            (activity as HomeActivity).updateCartBadgeCount()
        }
    }

    /**
     * "is_success" is always put in the arguments. "show_order" is added, as false, only when the
     * order failed.
     */
    fun openOrderResult(status: Boolean) {
        val fragment = TransactionFragment()
        val args = Bundle()
        if (!status) args.putBoolean("show_order", false)
        args.putBoolean("is_success", status)
        fragment.arguments = args
        showFragment(fragment)
    }

    override fun openFilters() {
        showFragment(ProductFilterFragment())
    }

    override fun onProductClick(item: ContentItem) {
        // A row of the list that a filter's Apply emptied (still shown until the new rows come) opens nothing.
        val productsList = productList.filter { it.id.toString() == item.id }
        val product = productsList.firstOrNull() ?: return
        // The id must parse as a Long for the detail screen's "product_id" argument.
        val productId = item.id?.toLong()!!

        val defaultData = ApiData.loadDefaultData(requireContext())
        val webViewInterface = defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool
        // When enable_web_view_interface_bool is null, the product always opens in the detail
        // screen.
        if (webViewInterface == null) {
            ApiData.getInstance().addRecentlyViewedProduct(requireContext(), product, "")
            val productDetailFragment = ProductDetailFragment()
            val productArgs = Bundle()
            productArgs.putLong("product_id", productId)
            productDetailFragment.arguments = productArgs
            showFragment(productDetailFragment)
        } else {
            // The same setting is read again. It opens the web view only when the value is 1 and
            // the permalink is non-empty. For example, a value of 1 with an empty permalink falls
            // through to the detail screen.
            val enableWebView = ApiData.loadDefaultData(requireContext())
                .theme?.app_settings?.product_settings?.enable_web_view_interface_bool
            if (enableWebView != null) {
                if (enableWebView.toInt() == 1 && !product.permalink.isNullOrEmpty()) {
                    val webViewFragment = WebViewFragment()
                    val webViewFragmentBundle = Bundle()
                    webViewFragmentBundle.putString("url", product.permalink)
                    webViewFragment.arguments = webViewFragmentBundle
                    showFragment(webViewFragment)
                    return
                }
                // Both detail-screen paths add the product to recently viewed before opening it.
                ApiData.getInstance().addRecentlyViewedProduct(requireContext(), product, "")
                val productDetailFragment = ProductDetailFragment()
                val productArgs = Bundle()
                productArgs.putLong("product_id", productId)
                productDetailFragment.arguments = productArgs
                showFragment(productDetailFragment)
            }
        }
    }

    override fun onSearchTextChanged(textValue: String) {}

    /**
     * Builds the sort choices from the woocommerce_default_catalog_orderby setting and marks the
     * current choice before showing SortDialog. The settings list must be loaded, because it is
     * read with !!.
     */
    override fun showSortOptions() {
        val saveSettingsData = ApiData.loadSettingsData(requireContext())
        var selectedSortId = ""
        var controlVal = ""
        sortKeyMap = hashMapOf()

        // The current order value fills controlVal and selectedSortId before the loop below
        // reads them.
        productsViewModel.orderLiveData.value?.let {
            controlVal = it.second
            selectedSortId = it.first
        }

        val sortOptions = mutableListOf<SortOption>()

        for (i in saveSettingsData!!.indices) {
            if (saveSettingsData[i].id == "woocommerce_default_catalog_orderby") {
                val optionsMap = saveSettingsData[i].getOptionsMap()
                val initialKey = saveSettingsData[i].value
                // variant counts the options in map order and is passed as the second SortOption
                // argument. The list is later sorted by position.
                var variant = 0
                optionsMap.forEach { (key, value) ->
                    val checkView = if (controlVal.isNotEmpty()) {
                        if (
                            (key == "price"
                                    && controlVal == "price" && selectedSortId == "asc"
                                    || key == "price-desc"
                                    && controlVal == "price" && selectedSortId == "desc"
                                    || key == "date"
                                    && controlVal == "date" || key == "rating"
                                    && controlVal == "rating" || key == "popularity"
                                    && controlVal == "popularity" || key == "menu_order"
                                    && controlVal == "menu_order" || controlVal == key)

                        ) {
                            true
                        } else {
                            false
                        }
                    } else {
                        if (key == initialKey) {
                            true
                        } else {
                            false
                        }
                    }

                    // Renames the two price keys so that onSortSelected can tell ascending price
                    // from descending price. Every other key passes through unchanged.
                    val sortOptionKey = when (key) {
                        "price" -> "priceAsc"
                        "price-desc" -> "priceDesc"
                        "date" -> "date"
                        "rating" -> "rating"
                        "popularity" -> "popularity"
                        "menu_order" -> "menu_order"
                        else -> key
                    }

                    sortOptions.add(SortOption(value, variant, checkView))
                    // Keyed by label, so if two options share a label, the later key wins.
                    sortKeyMap[value] = sortOptionKey
                    variant++
                }

                // Only the first matching settings entry is used.
                break
            }
        }

        val sortedOptions = sortOptions.toList().sortedBy { it.position }
        filterData.options = sortedOptions

        // If the settings produced no options, four fixed labels with their own keys replace them.
        // The dialog's map is then filled from label to option.
        val dialog = SortDialog().apply {
            show = false
            filter = filterData
            if (filter?.options.isNullOrEmpty()) {
                filter = FilterData()
                val original = mutableListOf<SortOption>()
                original.add(SortOption("Latest", 0, false))
                original.add(SortOption("Popularity", 1, false))
                original.add(SortOption("Price low to high", 2, false))
                original.add(SortOption("Price high to low", 3, false))
                sortKeyMap["Latest"] = "date"
                sortKeyMap["Popularity"] = "popularity"
                sortKeyMap["Price low to high"] = "priceAsc"
                sortKeyMap["Price high to low"] = "priceDesc"
                filter?.options = original.toList()
            }
            if (filter?.options?.isNotEmpty() == true) {
                filter?.options?.forEach { map[it.name] = it }
            }
        }

        // The dialog reports the chosen label back through onSortSelected.
        dialog.listener = this
        dialog.show(requireActivity().supportFragmentManager, dialog.tag)
    }

    /**
     * Turns the label back into a sort order and key. priceAsc becomes ("asc", "price"), priceDesc
     * becomes ("desc", "price"), and any other key uses "desc". For example, "Popularity" from the
     * fallback list posts ("desc", "popularity", true).
     */
    override fun onSortSelected(name: String) {
        var sortKey: String = sortKeyMap[name].toString()
        val sortOrder: String
        if (sortKey == "priceAsc") {
            sortKey = "price"
            sortOrder = "asc"
        } else if (sortKey == "priceDesc") {
            sortKey = "price"
            sortOrder = "desc"
        } else {
            sortOrder = "desc"
        }
        // setValue notifies active observers synchronously, so queryParams already holds the new
        // order when the reload below runs.
        productsViewModel.orderLiveData.value = Triple(sortOrder, sortKey, true)
        productList.clear()
        updateConnectionState()
    }

    override fun onCartItemsChanged(items: List<ContentItem>) {}

    /**
     * Needs a stored access token. Without one, it reports false, resets the account view model
     * and opens login. With one, it sends a Bearer header and the product id to the add or remove
     * URL taken from the default data.
     */
    override fun onWishlistToggle(id: String, onResult: (Boolean) -> Unit, add: Boolean) {
        val loginData = ApiData.loadLoginData(requireContext())
        val token = loginData?.access_token ?: ""
        if (token.isNotEmpty()) {
            if (add) {
                val accessToken = "Bearer $token"
                val requestBody = AddWishList(id)
                val apiUrl = AppGlobals.defaultData?.api_version_info?.api_ams_wc_post_wishlist_add?.apiUrl!!
                presenter.wishListAdd(apiUrl, requestBody, accessToken) { isAdded -> onResult(isAdded) }
            } else {
                val accessToken = "Bearer $token"
                val requestBody = AddWishList(id)
                val apiUrl = AppGlobals.defaultData?.api_version_info?.api_ams_wc_post_wishlist_remove?.apiUrl!!
                presenter.wishListRemove(apiUrl, requestBody, accessToken) { isRemoved -> onResult(isRemoved) }
            }
        } else {
            onResult(false)
            accountViewModel.reset()
            showFragment(LoginFragment())
        }
    }

    /**
     * A call ignored by the debounce never invokes onResult. When the Android IAP status is not 1,
     * onResult(false) is called right away; otherwise the query runs on the IO dispatcher.
     */
    override fun checkIap(id: String, onResult: (Boolean) -> Unit) {
        val now = System.currentTimeMillis()
        // Ignore repeated taps within the debounce interval
        if (now - lastActionTime < debounceIntervalMs) {
            return
        }
        lastActionTime = now
        val iapEnabled = AppGlobals.defaultData?.theme?.subscription_add_ons?.iap?.data?.android?.status == 1
        if (iapEnabled) {
            lifecycleScope.launch(Dispatchers.IO) {
                queryIapProduct(id) { isActive -> onResult(isActive) }
            }
        } else {
            onResult(false)
        }
    }

    /**
     * Asks the billing client for details of this one "inapp" product id. The login flag and the
     * caller's onResult go into IapSkuCallback, which is wrapped by the IapSkuDetailsListener that
     * receives the reply.
     */
    private fun queryIapProduct(id: String, onResult: (Boolean) -> Unit) {
        val isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)
        val skuCallback = IapSkuCallback(isLoggedIn, this, id, onResult)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf(id))
            .setType("inapp")
            .build()
        (application as BaseApplication).billingClient
            .querySkuDetailsAsync(params, IapSkuDetailsListener(this, skuCallback, id))
    }

    /**
     * A failed purchase opens the failed-order screen.
     */
    override fun onPurchaseFailed() {
        openOrderResult(false)
    }

    override fun getScreenContext(): Pair<String, Context> {
        return Pair("", requireContext())
    }

    /**
     * With network, it hides the no-internet image and reloads through onConnectionRestored.
     * Without network, it only shows the image, so nothing reloads.
     */
    private fun updateConnectionState() {
        if (hasNetworkAccess(requireContext(), this)) {
            binding.ivNoInternet.visibility = View.GONE
            onConnectionRestored()
        } else {
            binding.ivNoInternet.visibility = View.VISIBLE
            binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
        }
    }

    /**
     * Does nothing without network or when the product is not in productList. A quantity of 0
     * removes the cart entry found by product id. For an existing entry, it sets the new quantity,
     * so 3 stores "3".
     */
    override fun onAddToCart(item: ContentItem, quantity: Int) {
        val productsList = productList.filter { it.id.toString() == item.id }

        if (AppUtils.isNetworkAvailable(requireContext())) {
            val product = productsList.firstOrNull() ?: return
            val productVariantId = ApiData.loadCartProducts(requireContext())
                .indexOfFirst { it.value != null && it.value?.id == product.id }
            if (quantity == 0) {
                ApiData.removeCartProduct(productVariantId, requireContext())
            } else {
                if (productVariantId >= 0) {
                    val cartProductId = product.id
                    ApiData.setCartQuantityWithId(requireContext(), quantity.toString(), cartProductId)
                } else {
                    // A new cart entry takes its old and current prices from getDisplayPrices, in
                    // that order, formatted with the HTML-decoded currency symbol. It uses the
                    // first image's medium URL, or an empty string when there are no images.
                    val productToAdd = CartProductItem()
                    val defaultData = ApiData.loadDefaultData(requireContext())
                    val settingsData = ApiData.loadSettingsData(requireContext())
                    val offerPrice = AppUtils.getDisplayPrices(product, defaultData)
                    productToAdd.name = product.name.toString()
                    productToAdd.oldPrice = AppUtils.formatCurrency(
                        offerPrice.first,
                        settingsData!!,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())
                    productToAdd.price = AppUtils.formatCurrency(
                        offerPrice.second,
                        settingsData,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())

                    productToAdd.quantity = quantity.toString()
                    if (product.images?.isNotEmpty() == true) {
                        productToAdd.imageUrl = product.images?.get(0)?.medium ?: ""
                    } else {
                        productToAdd.imageUrl = ""
                    }
                    productToAdd.id = product.id
                    productToAdd.variationId = ""
                    productToAdd.points = 0.0
                    productToAdd.stockStatus = product.stock_status
                    productToAdd.value = product
                    productToAdd.onSale = product.on_sale
                    productToAdd.originalProduct = product

                    ApiData.addCartProduct(requireContext(), productToAdd)
                }
            }
            // After any change, the shared view model recounts the cart quantity and reloads the
            // cart, which updates the badge through its quantity observer.
            sharedViewModel.updateCartQuantity(requireContext())
            sharedViewModel.loadCart()
        }
    }

    override fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Always hides the progress bar. The empty content replaces the list only when the view
     * reports empty and productList holds nothing.
     */
    override fun onEmptyStateChanged(isEmpty: Boolean) {
        binding.progressBar.visibility = View.GONE
        if (isEmpty) {
            if (productList.isEmpty()) {
                binding.cvProductList.setContent {
                    binding.amsProductListComposeView.EmptyContent()
                }
            }
        }
    }

    override fun setGridViewFlag(flag: Boolean) {
        isGridView = flag
    }

    /**
     * Appends each loaded page. The list is only emptied by the filter and sort paths before they
     * reload.
     */
    override fun onProductsLoaded(list: List<Value>) {
        productList.addAll(list)
    }

    override fun showNoInternetState() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
        binding.amsProductListComposeView.visibility = View.GONE
    }

    /**
     * Shows the list view again, then rechecks the network through updateConnectionState, which
     * reloads when connected.
     */
    override fun showConnectedState() {
        binding.ivNoInternet.visibility = View.GONE
        binding.amsProductListComposeView.visibility = View.VISIBLE
        updateConnectionState()
    }

    /**
     * Without network, it returns early unless AppTheme.isEnabled is set. Otherwise it shows the
     * activity's cart badge, marks a refresh and restarts the product collectors.
     */
    override fun onConnectionRestored() {
        if (!hasNetworkAccess(requireContext(), this)) {
            if (!AppTheme.isEnabled) return
        }
        (requireActivity() as HomeActivity).showCartBadge()
        refreshPending = true
        getProductData()
    }

    override fun onSearchClick() {
    }

    /**
     * Only a PURCHASED state is acted on. The server verification request is sent only when
     * iapOrderId is non-empty, and the outcome goes to a VerifyPurchaseObserver tied to the view
     * lifecycle.
     */
    override fun onPurchaseCompleted(purchaseItem: Purchase) {
        if (purchaseItem.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val iAPModel = IAPModel(requireContext().packageName, purchaseItem.purchaseToken, iapOrderId)
            if (iapOrderId.isNotEmpty()) {
                presenter.verifyIapPurchase(
                    AppGlobals.defaultData?.api_version_info?.api_ams_wc_post_verify_purchase?.apiUrl!!,
                    iAPModel
                )
            }

            presenter.verifyPurchaseResult.observe(viewLifecycleOwner, VerifyPurchaseObserver(this))
        }
    }

    /**
     * Needs an attached activity, because requireActivity throws otherwise.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    override fun onSearchClose() {
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        setTitleBarButton(button, this)
    }

    /**
     * Re-reads the search setting on every click and compares it with 1 directly. Ordinal 1 opens
     * search, 3 opens the cart, and 4 opens the cart only when logged in, otherwise login after an
     * account reset. Other ordinals do nothing.
     */
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        val defaultData = ApiData.loadDefaultData(requireContext())
        showProductSearch = defaultData.theme?.app_settings?.product_settings?.show_product_search_bool == 1
        // Dispatch on the button's position in AMSTitleBar.RightButton
        when (button.ordinal) {
            1 -> {
                val fragment = SearchFragment()
                val args = Bundle()
                args.putBoolean("fromSearch", true)
                if (showProductSearch) {
                    args.putBoolean("search_product", true)
                } else {
                    args.putBoolean("search_post", true)
                }
                fragment.arguments = args
                showFragment(fragment)
            }
            3 -> {
                showFragment(CartFragment())
            }
            4 -> {
                val cmsSharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                if (!cmsSharedPreferences.getBoolean("isLoggedIn", false)) {
                    accountViewModel.reset()
                    showFragment(LoginFragment())
                } else {
                    showFragment(CartFragment())
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the list view's placeholder, passing true, as the Compose content.
     */
    override fun setComposeContent() {
        binding.cvProductList.setContent {
            binding.amsProductListComposeView.PlaceholderContent(true)
        }
    }

    override fun onDismiss() {
    }

    /**
     * Turns each FilterResponse into a FilterItem with the same id and label, whose options are
     * its values, using term_id as a string id. For example, two responses with 3 and 2 values
     * give two items with 3 and 2 options. An exception keeps whatever items were built before it.
     */
    private fun buildFilterOptions(filtersData: List<FilterResponse>): ArrayList<FilterItem> {
        val newItemList = ArrayList<FilterItem>()
        try {
            var filterValue: Values
            var newFilterItem: FilterItem
            for (filterItem in filtersData) {
                newFilterItem = FilterItem()
                newFilterItem.id = filterItem.id
                newFilterItem.label = filterItem.label
                val filterOptions = ArrayList<FilterItem>()
                for (optionsData in filterItem.values) {
                    filterValue = optionsData
                    val options = FilterItem()
                    options.label = filterValue.label
                    options.id = filterValue.term_id.toString()
                    filterOptions.add(options)
                }
                newFilterItem.options = filterOptions
                newItemList.add(newFilterItem)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newItemList
    }

    /**
     * As a composable body this can run again on recomposition. getProductData cancelling its
     * earlier jobs keeps that from stacking collectors. Filter and sort show only when the screen
     * was not opened from search and each setting equals 1.
     */
    @Composable
    fun ProductListContent() {
        val showFilter: Boolean
        val showSort: Boolean
        if (!fromSearch) {
            showFilter = AppGlobals.defaultData?.theme?.app_settings?.product_settings?.show_filter_on_listing_page == 1
            showSort = AppGlobals.defaultData?.theme?.app_settings?.product_settings?.show_sort_on_listing_page == 1
        } else {
            showFilter = false
            showSort = false
        }
        // Without network, it hides the progress bar and shows the placeholder instead of setting
        // up the view and loading.
        if (AppUtils.isNetworkAvailable(requireContext())) {
            binding.ivNoInternet.visibility = View.GONE
            binding.amsProductListComposeView.setupView(isGridView, showFilter, showSort)
            getProductData()
        } else {
            binding.progressBar.visibility = View.GONE
            binding.amsProductListComposeView.PlaceholderContent()
        }
    }

}
