package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.BaseRepository
import app.checkout.ProductPhotoAdapter
import app.databinding.MainLayoutBinding
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.wishlist.AddWishList
import app.repository.ProductDetailsRepository
import app.repository.removeFromWishList
import app.state.ServiceLocator
import app.viewmodel.ProductDetailsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlinx.coroutines.launch
import q6.AppHelpers
import app.language.UiUtils.stripHtml
import app.viewmodel.PointsRewardsLoader
import app.obtanix.android.network.models.rewards.RewardsData
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.GenericAdapter
import app.cart.related.ItemId
import app.cart.related.RelatedProductsAdapter
import app.language.ThemeColors
import app.obtanix.android.network.models.asyncDashboard.Attribute
import app.language.AppTheme
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.obtanix.android.BaseApplication
import app.viewmodel.StatusViewModel
import app.obtanix.android.network.models.settings.SettingsDataItem
import app.theme.ShimmerColors
import androidx.compose.ui.platform.ComposeView
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import java.util.UUID
import q6.AppUtils

/**
 * A product's detail screen, opened with its "product_id": the product's images, name, price,
 * rating and description loaded from the store, the wishlist heart, and the cart button with the
 * quantity box that keeps the product's cart line (prefs cart_products) at the shown quantity.
 * A variable product shows a row of option chips an attribute; a full choice shows its variation's
 * price and stock and puts that variation in the cart. Related products show below; the title
 * bar's cart opens the cart, whose checkout goes on to pay.
 * Its views are [MainLayoutBinding]'s, which its click helpers read.
 */
class ProductDetailFragment : BaseFragment<ProductDetailsViewModel, MainLayoutBinding, ProductDetailsRepository>(),
    TitleBarListener, handlers.ClickHandler {

    lateinit var defaultData: DefaultData
    /** The product's quantity in the cart as this screen shows it. */
    var cartQuantity = 0
    var isCartLoaded = false
    var addCartHidden = false
    var inWishlist = false
    /** The product as loaded; [viewModel]'s product is the chosen variation once there is one. */
    lateinit var details: Value
    var variationAdapter: GenericAdapter<Attribute>? = null
    /** The colour of the variation rows' labels and chips. */
    val labelColor get() = if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    /** The review rows' colours ([ReviewItemBinder]): card, reviewer and text, date and mark, score. */
    val backgroundColor get() = ThemeColors.getBackgroundColor()
    val textColor get() = ThemeColors.getDefaultTextColor()
    val borderColor2 get() = ThemeColors.getDisabledColor()
    val accentColor get() = ThemeColors.getPrimaryAccent()
    /** The store's settings (prefs), whose review verification label setting the review rows read. */
    var settings: List<SettingsDataItem>? = null

    companion object {
        const val FLAG_NONE = 0

        @JvmStatic
        fun getBinding(fragment: ProductDetailFragment) = fragment.binding
    }

    /** The status of the sign-in that a signed-out user's purchase opens ([CheckoutClickListener]). */
    @JvmField val attributeViewModel = activityViewModels<StatusViewModel>()

    /**
     * Buys the in-app product [productId] ([skuDetails]) as the product list does: the store's
     * in-app order for the user's billing address first, then Play's purchase screen under a new
     * request id; an order the store refuses ends on the failed order result.
     */
    fun startPurchase(skuDetails: SkuDetails, productId: String) {
        val context = requireContext()
        val url = defaultData.api_version_info?.api_ams_wc_post_create_iap_order?.apiUrl ?: return
        val login = ApiData.loadLoginData(context)
        val payment = ApiData.loadPaymentMethodResponse(context)
        val billing = ApiData.loadLocalBillingData(context) ?: ApiData.loadUserProfileData(context)?.billing
        val requestId = UUID.randomUUID().toString()
        val body = hashMapOf<String, Any?>(
            "appAccountToken" to requestId, "product_id" to productId, "customer_id" to defaultData.user_id.toString(),
            "payment_method" to (payment?.id ?: ""), "payment_method_title" to (payment?.method_title ?: ""),
            "amount" to skuDetails.priceAmountMicros / 1000000.0, "currency" to skuDetails.priceCurrencyCode,
            "billing" to (Gson().fromJson(Gson().toJson(billing), Map::class.java) ?: emptyMap<String, Any>()).filterValues { it != null && it != "" },
            "line_items" to listOf(mapOf("product_id" to productId, "quantity" to 1)), "coupon_lines" to emptyList<Any>(),
            "status" to "completed", "meta_data" to listOf(mapOf("key" to "ams_iap_charged_amount", "value" to skuDetails.originalPrice)),
        )
        val repository = viewModel.repository
        lifecycleScope.launch {
            val result = BaseRepository.safeApiCall {
                repository.apiInterface.createOrder(url, repository.buildHeaders("${login?.token_type} ${login?.access_token}"), body)
            }
            binding.progressBar.visibility = View.GONE
            if (result is Resource.Success) {
                iapOrderId = result.value.id.toString()
                (application as BaseApplication).setCallbackRef(this@ProductDetailFragment)
                val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedProfileId(requestId).build()
                (application as BaseApplication).billingClient.launchBillingFlow(requireActivity(), params)
            } else {
                showFragment(TransactionFragment().apply { arguments = bundleOf("show_order" to false, "is_success" to false) })
            }
        }
    }

    /** A tapped photo: the gallery (the activity's ProductDetailViewModel hands it the images) opens at [position]. */
    private fun openGallery(position: Int, images: ArrayList<app.obtanix.android.network.models.asyncDashboard.Image>) {
        val gallery: app.viewmodel.ProductDetailViewModel by activityViewModels()
        gallery.productImage.value = app.obtanix.android.network.models.productDetail.ProductDetailsImageModel(position, images)
        showFragment(ProductGalleryFragment())
    }

    /** The colour of the points in the detail's points line ([TranslationSpanLambda]): the theme's accent. */
    val pointsColor get() = String.format("#%06X", 0xFFFFFF and accentColor.toArgb())

    /** The store's points settings ([PointsRewardsLoader]), once they came; the points line follows the shown product. */
    private var rewards: RewardsData? = null

    private fun loadPoints() {
        val url = defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl ?: return
        viewModel.rewardsLiveData.observe(viewLifecycleOwner) { result ->
            rewards = (result as? Resource.Success)?.value ?: return@observe
            showPoints(viewModel.product)
        }
        lifecycleScope.launch { PointsRewardsLoader(viewModel, url).load() }
    }

    /**
     * The points [shown] (the product or its chosen variation) earns, as the store's points settings give
     * them: its `_wc_points_earned`, else its price by the earn ratio and rounding; shown in the store's
     * single-product message, whose `{points}` [TranslationSpanLambda] emphasises. No message, no line.
     */
    private fun showPoints(shown: Value) {
        val rewards = rewards ?: return
        val ratio = rewards.wc_points_rewards_earn_points_ratio.split(":")
        if (rewards.wc_points_rewards_single_product_message.isEmpty() || ratio.size < 2) return
        val price = shown.price?.toDoubleOrNull() ?: 0.0
        val earned = shown.meta_data?.firstOrNull { it.key == "_wc_points_earned" }?.value?.toString()?.toDoubleOrNull()
        val points = earned ?: AppHelpers.roundPoints(rewards.wc_points_rewards_earn_points_rounding,
            price * AppHelpers.formatNumber(ratio[0], "%.2f") / AppHelpers.formatNumber(ratio[1], "%.2f"))
        TranslationSpanLambda(this)(stripHtml(rewards.wc_points_rewards_single_product_message).replace("{points}", "{${points.toInt()}}"))
        binding.textEleven.visibility = View.VISIBLE
    }

    /** The store's in-app order of the purchase under way ([startPurchase]), which its verification names. */
    var iapOrderId = ""

    /** The store's answer to the purchase's verification, which [LoadStateObserver] turns into the order result. */
    val verifyPurchaseResult = androidx.lifecycle.MutableLiveData<Resource<*>?>()

    /** Play's purchase of [startPurchase]: the store verifies it for the in-app order, as the product list does. */
    override fun onPurchaseCompleted(purchaseItem: com.android.billingclient.api.Purchase) {
        if (purchaseItem.purchaseState != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED || iapOrderId.isEmpty()) return
        val url = defaultData.api_version_info?.api_ams_wc_post_verify_purchase?.apiUrl.orEmpty()
        val model = app.obtanix.android.network.models.iap.IAPModel(requireContext().packageName, purchaseItem.purchaseToken, iapOrderId)
        lifecycleScope.launch { verifyPurchaseResult.value = viewModel.repository.verifyIAPPurchases(url, model) }
        verifyPurchaseResult.observe(viewLifecycleOwner, LoadStateObserver(this))
    }

    override fun onPurchaseFailed() = openOrderStatus(false)

    /** The order result after a verified ([status]) or refused in-app purchase. */
    fun openOrderStatus(status: Boolean) {
        showFragment(TransactionFragment().apply { arguments = if (status) bundleOf("is_success" to true) else bundleOf("show_order" to false, "is_success" to false) })
    }

    override fun onDetach() {
        super.onDetach()
        val app = requireActivity().application as BaseApplication
        if (app.callbackRef?.get() === this) app.setCallbackRef(null)
    }

    /** Whether the store's in-app purchase add-on is on for Android (the theme's subscription_add_ons). */
    private val iapEnabled get() = defaultData.theme?.subscription_add_ons?.iap?.data?.android?.status == 1

    private val isLoggedIn get() = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false)

    fun requireApplication() = application

    fun requireBinding() = binding

    /**
     * [onResult] hears whether Play sells the product [id] in-app ([IsIapCoroutine], with the add-on
     * on); one it sells goes on to sign-in, the address or the purchase ([PurchaseCheckCoroutine]).
     */
    fun checkIap(id: String, onResult: (Boolean) -> Unit) = IsIapCoroutine(iapEnabled, this, id, onResult).run()

    /** Asks Play for the in-app product [id]'s price ([SkuDetailsResultCallback], then [SkuPriceCoroutine]). */
    private fun queryIapPrice(id: String) {
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(id)).setType("inapp").build()
        (application as BaseApplication).billingClient.querySkuDetailsAsync(params, SkuDetailsResultCallback(this, id))
    }

    /** Shows Play's [price] of the in-app product [skuDetails]; the cart button buys it ([CheckoutClickListener]). */
    fun showSkuPrice(skuDetails: SkuDetails, price: String) {
        binding.textThree.text = price
        binding.purchaseButton.setOnClickListener(CheckoutClickListener(isLoggedIn, this, skuDetails))
    }

    override fun getViewModelClass() = ProductDetailsViewModel::class.java

    override val navigator: ProductDetailsRepository get() = ProductDetailsRepository(ServiceLocator.create(disposables))

    override val application: Application get() = requireActivity().application

    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?): MainLayoutBinding {
        val root = layoutInflater.inflate(R.layout.fragment_product_detail, parent, false) as FrameLayout
        fun <T : View> v(id: Int): T = root.findViewById(id)
        // The screen's views in MainLayoutBinding's slots; the slots it has no view for stay null.
        return MainLayoutBinding(
            root, v(R.id.compose_view), v(R.id.title_bar), null, v(R.id.action_button),
            null, null, null, null, null, null, null, null,
            v(R.id.icon_one), v(R.id.icon_two), v(R.id.icon_three), null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null,
            v(R.id.scroll_view), v(R.id.frame_container), null, v(R.id.progress_bar), v(R.id.rating_bar),
            null, null, v(R.id.relative_three), null, null,
            v(R.id.recycler_one), v(R.id.recycler_two), null, null, null, null, null, null,
            v(R.id.text_one), v(R.id.text_two), v(R.id.text_three), v(R.id.text_four), v(R.id.text_five), v(R.id.text_six),
            v(R.id.search_edit),
            v(R.id.text_seven), null, null, null, v(R.id.text_eleven), null, null, null, null,
            null, null, v(R.id.view_pager), null, null, null, null, null, null, null,
            null, null, null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.loadDefaultData(requireContext())
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.titleBar.setRightButton(AMSTitleBar.RightButton.CART)
        binding.iconOne.setImageResource(R.drawable.ic_heart)
        binding.iconTwo.setImageResource(R.drawable.ic_minus)
        binding.iconThree.setImageResource(R.drawable.ic_plus)
        // The reviews line opens the product's reviews, the write-review line the review form.
        binding.textFive.setOnClickListener(ActionClickListener(this, 1))
        binding.textSix.setOnClickListener(ViewClickListener(this, 1))
        // A typed quantity (the keyboard's done) keeps the cart line at it, within the stock.
        binding.searchEdit.setOnEditorActionListener(QuantityEditorActionListener(this))
        settings = ApiData.loadSettingsData(requireContext())
        // The loading skeleton covers the details until the product's answer comes.
        val loadingView = view.findViewById<ComposeView>(R.id.loading_view)
        loadingView.setContent { ProductDetailsContent(ShimmerColors.screenBackground, ShimmerColors.placeholder, ShimmerColors.cardBackground)() }

        viewModel.productLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            (loadingView.parent as? ViewGroup)?.removeView(loadingView)
            when (result) {
                is Resource.Success -> showProduct(result.value)
                is Resource.ApiError -> Toast.makeText(
                    requireContext(),
                    result.errorBody?.message ?: getString(if (result.isNetworkError) R.string.network_offline else R.string.smthngTxt),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        viewModel.reviewsLiveData.observe(viewLifecycleOwner) { result ->
            if (result !is Resource.Success) return@observe
            val list = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.reviews_list)
            list.layoutManager = LinearLayoutManager(requireContext())
            list.adapter = GenericAdapter(R.layout.layout_item_review, result.value.toList(), false, ReviewItemBinder(this)::invoke)
        }
        viewModel.variationsLiveData.observe(viewLifecycleOwner) { if (it is Resource.Success) VariationsSetupAction(this)() }
        viewModel.relatedLiveData.observe(viewLifecycleOwner) { result ->
            if (result !is Resource.Success) return@observe
            binding.recyclerTwo.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            binding.recyclerTwo.adapter = RelatedProductsAdapter(requireContext(), relatedHost, result.value.map(::relatedRow), ItemClickHandler(this))
        }
        val url = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl ?: return
        productUrl = url.trimEnd('/') + "/" + requireArguments().getLong("product_id")
        viewModel.loadProduct(productUrl)
        viewModel.loadRelated(productUrl)
        defaultData.api_version_info?.api_ams_wc_get_product_reviews?.apiUrl?.let { viewModel.loadReviews(it, requireArguments().getLong("product_id")) }
    }

    private var productUrl = ""

    private fun showProduct(product: Value) {
        details = product
        binding.titleBar.setTitleBarHeading(product.name.orEmpty())
        binding.textOne.text = product.name
        showPriceAndStock(product)
        binding.ratingBar.rating = product.average_rating?.toFloatOrNull() ?: 0f
        binding.textTwo.text = "(${product.rating_count})"
        binding.textFour.text = HtmlCompat.fromHtml(product.short_description.ifEmpty { product.description }, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.viewPager.adapter = ProductPhotoAdapter(ArrayList(product.images.orEmpty()), defaultData, ::openGallery)

        inWishlist = ApiData.loadWishList(requireContext()).contains(product.id.toString())
        showWishlistState()
        binding.iconOne.setOnClickListener {
            updateWishlist(product.id.toString(), { done -> if (done) { inWishlist = !inWishlist; showWishlistState() } }, !inWishlist)
        }

        showCartQuantity()
        // The cart button asks first whether Play sells the product in-app (checkIap); one it doesn't goes in the cart.
        val addToCart = AddToCartClickListener(true, this, product)
        binding.actionButton.setOnClickListener { button -> checkIap(product.id.toString()) { isIap -> if (!isIap) addToCart.onClick(button) } }
        if (iapEnabled) queryIapPrice(product.id.toString())
        loadPoints()
        binding.iconThree.setOnClickListener {
            val shown = viewModel.product
            if (shown.stock_quantity == null || cartQuantity < shown.stock_quantity) {
                cartQuantity++
                addToCart(shown)
            }
        }
        binding.iconTwo.setOnClickListener {
            cartQuantity--
            addToCart(viewModel.product)
        }
        if (product.type == "variable") {
            binding.actionButton.visibility = View.GONE
            viewModel.loadVariations("$productUrl/variations")
        }
        isCartLoaded = true
    }

    /** Shows [shown]'s price and stock, and the quantity of its cart line. */
    private fun showPriceAndStock(shown: Value) {
        binding.textThree.text = HtmlCompat.fromHtml(shown.ams_price_to_display ?: shown.price_html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.textSeven.text = when {
            shown.stock_status == "outofstock" -> getString(R.string.out_of_stock)
            shown.stock_quantity != null -> getString(R.string.number_in_stock, shown.stock_quantity.toString())
            else -> getString(R.string.in_stock)
        }
        cartQuantity = quantityInCart(shown)
        if (::details.isInitialized && isCartLoaded) showCartQuantity()
        showPoints(shown)
    }

    /** Where [shown]'s cart line is (the product's, or its parent's line with this variation), or -1. */
    private fun cartLine(shown: Value): Int {
        val parentId = shown.parent_id?.takeIf { it > 0 }
        val variationId = if (parentId != null) shown.id.toString() else ""
        return ApiData.loadCartProducts(requireContext()).indexOfFirst { it.id == (parentId ?: shown.id) && it.variationId.orEmpty() == variationId }
    }

    /** [shown]'s quantity in the cart (its [cartLine]'s), or 0. */
    private fun quantityInCart(shown: Value) = cartLine(shown).let { if (it >= 0) ApiData.loadCartProducts(requireContext())[it].quantity.toIntOrNull() ?: 0 else 0 }

    /** Shown again (the screen over it closed, where a related card may have changed the cart): the shown product's quantity in the cart. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden || !isCartLoaded) return
        cartQuantity = quantityInCart(viewModel.product)
        showCartQuantity()
    }

    /**
     * Narrows [maps] (the variations, [ProductDetailsViewModel.variationMaps]) to those holding each
     * of [pairs] from [index] on, and shows the first left as the chosen variation.
     */
    fun filterVariations(index: Int, pairs: List<Pair<String, String>>, maps: List<HashMap<String, Any>>) {
        if (index < pairs.size) return filterVariations(index + 1, pairs, maps.filter { it[pairs[index].first] == pairs[index].second })
        viewModel.product = maps.firstOrNull()?.get("variation") as? Value ?: details
        showPriceAndStock(viewModel.product)
    }

    /** A chip's tap: [option] becomes [attribute]'s choice; a full choice shows its variation, else the product. */
    fun selectOption(attribute: Attribute, option: String) {
        attribute.defaultSelectedValue = option
        viewModel.product = details
        val (valid, _, pairs) = viewModel.validateSelection(requireContext())
        if (valid) filterVariations(0, pairs, viewModel.variationMaps) else showPriceAndStock(details)
    }

    /** [attribute]'s options as chips; the chosen one is framed. */
    @Composable
    fun AttributeChips(attribute: Attribute) {
        var chosen by remember { mutableStateOf(attribute.defaultSelectedValue) }
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            for (option in attribute.options) {
                Text(option, color = labelColor, modifier = Modifier.padding(4.dp)
                    .border(1.dp, if (option == chosen) labelColor else Color.LightGray, RoundedCornerShape(4.dp))
                    .clickable { chosen = option; selectOption(attribute, option) }.padding(horizontal = 12.dp, vertical = 6.dp))
            }
        }
    }

    /**
     * The related rows' screen: a tapped card opens that product's detail over this one; the heart and
     * the in-app check are this screen's own; a card's plus and stepper keep that product's cart line (addToCart).
     */
    private val relatedHost = object : app.cart.related.CartHost {
        override fun onProductClick(item: ItemId) =
            showFragment(ProductDetailFragment().apply { arguments = bundleOf("product_id" to item.id!!.toLong()) })
        override fun onWishlistToggle(id: String, onResult: (Boolean) -> Unit, add: Boolean) = updateWishlist(id, onResult, add)
        override fun checkIap(id: String, onResult: (Boolean) -> Unit) = this@ProductDetailFragment.checkIap(id, onResult)
        override fun onAddToCart(item: ItemId, quantity: Int) {
            (viewModel.relatedLiveData.value as? Resource.Success)?.value?.find { it.id.toString() == item.id }?.let { addToCart(it, quantity) }
        }
        override fun onCartItemsChanged(items: List<ItemId>) = Unit
        override fun getScreenContext() = "ProductDetailFragment" to requireContext()
    }

    /** A related product as a row of [RelatedProductsAdapter]. */
    private fun relatedRow(product: Value) = ItemId().apply {
        id = product.id.toString()
        name = product.name.orEmpty()
        cartQuantity = quantityInCart(product)
        images = product.images.orEmpty().map { it.medium?.takeIf(String::isNotEmpty) ?: it.src }
        productType = product.type
        stockStatus = product.stock_status.orEmpty()
        inStock = product.stock_status == "instock"
        quantity = product.stock_quantity ?: 1
        isPurchasable = product.purchasable == true
        onSale = product.on_sale
        originalPrice = product.regular_price.orEmpty()
        originalPriceValue = product.regular_price.orEmpty()
        salePrice = product.price.orEmpty()
        priceValue = product.price.orEmpty()
        rating = product.average_rating
        reviewCount = product.rating_count
        hasReviews = product.rating_count > 0
    }

    /** Opens [fragment] over this screen (the external product's web page). */
    fun navigateTo(fragment: androidx.fragment.app.Fragment) = showFragment(fragment)

    private fun showWishlistState() {
        binding.iconOne.setImageResource(if (inWishlist) R.drawable.ic_heart_red else R.drawable.ic_heart)
    }

    private fun showCartQuantity() {
        binding.searchEdit.setText(cartQuantity.toString())
        binding.actionButton.visibility = if (cartQuantity > 0 || addCartHidden) View.GONE else View.VISIBLE
        binding.relativeThree.visibility = if (cartQuantity > 0) View.VISIBLE else View.GONE
    }

    /** Keeps [product]'s cart line at [quantity] (the shown product's at [cartQuantity]): added when missing, removed at 0. */
    fun addToCart(product: Value, quantity: Int = cartQuantity) {
        val context = requireContext()
        val position = cartLine(product)
        val parentId = product.parent_id?.takeIf { it > 0 }
        // A variation's line is its parent's, with the variation and its chosen options.
        val chosen = if (parentId == null) emptyList() else details.attributes.orEmpty().filter { it.variation }
        when {
            quantity <= 0 -> {
                cartQuantity = cartQuantity.coerceAtLeast(0)
                if (position >= 0) ApiData.removeCartProduct(position, context)
            }
            position >= 0 && parentId == null -> ApiData.setCartQuantityWithId(context, quantity.toString(), product.id)
            else -> {
                if (position >= 0) ApiData.removeCartProduct(position, context)
                val settings = ApiData.loadSettingsData(context)
                val currency = Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                val prices = AppUtils.getDisplayPrices(product, defaultData)
                ApiData.addCartProduct(context, CartProductItem(
                    id = parentId ?: product.id,
                    parentId = parentId ?: 0L,
                    attributes = chosen.joinToString(transform = AttributeLabelMapper.INSTANCE),
                    selectedAttributes = ArrayList(chosen.map { Attribute(it.name, slug = it.slug, option = it.defaultSelectedValue) }),
                    name = product.name.orEmpty(),
                    oldPrice = AppUtils.formatCurrency(prices.first, settings, currency),
                    price = AppUtils.formatCurrency(prices.second, settings, currency),
                    imageUrl = product.images?.firstOrNull()?.src.orEmpty(),
                    quantity = quantity.toString(),
                    onSale = product.on_sale,
                    stockStatus = product.stock_status,
                    value = product,
                    originalProduct = product,
                    variationId = parentId?.let { product.id.toString() } ?: "",
                ))
            }
        }
        showCartQuantity()
    }

    /** Sets [product]'s cart line to [quantity], as the typed quantity gives it ([QuantityEditorActionListener]). */
    fun updateCart(product: Value, quantity: Int) = updateCartQuantity(product, quantity)

    /** Sets [product]'s cart line to [quantity] (the quantity field's minus, CartQuantityClickListener). */
    fun updateCartQuantity(product: Value, quantity: Int) {
        cartQuantity = quantity
        addToCart(product)
    }

    /**
     * Adds the product [id] to the signed-in user's wishlist ([add]) or removes it, keeping prefs
     * wish_list; [onResult] hears whether that was done. Signed out, sign-in opens instead.
     */
    fun updateWishlist(id: String, onResult: (Boolean) -> Unit, add: Boolean) {
        val token = ApiData.loadLoginData(requireContext())?.access_token.orEmpty()
        val endpoints = defaultData.api_version_info
        val url = (if (add) endpoints?.api_ams_wc_post_wishlist_add else endpoints?.api_ams_wc_post_wishlist_remove)?.apiUrl
        if (token.isEmpty() || url == null) {
            onResult(false)
            if (token.isEmpty()) showFragment(LoginFragment())
            return
        }
        val repository = viewModel.repository
        lifecycleScope.launch {
            val result = if (add) repository.addToWishList(url, "Bearer $token", AddWishList(id))
            else BaseRepository.safeApiCall { repository.removeFromWishList("Bearer $token", url, AddWishList(id)) }
            if (result is Resource.Success) ApiData.saveWishList(requireContext(), result.value)
            onResult(result is Resource.Success)
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        setTitleBarButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.CART) ScreenActionClickListener(this, 3).onClick(binding.titleBar)
    }
}

/** The detail screen's slots under the names its helpers use: the variation rows, the cart button (an in-app product's purchase button) and its background. */
val MainLayoutBinding.rvVariations get() = recyclerOne
val MainLayoutBinding.btnAddCart get() = actionButton
val MainLayoutBinding.purchaseButton get() = actionButton
val MainLayoutBinding.acvAddCartBackground get() = frameContainer
