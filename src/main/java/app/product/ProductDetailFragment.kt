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
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import app.obtanix.android.BaseApplication
import app.viewmodel.StatusViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import java.util.UUID
import q6.AppUtils

/**
 * A product's detail screen, opened with its "product_id": the product's images, name, price,
 * rating and description loaded from the store, the wishlist heart, and the cart button with the
 * quantity box that keeps the product's cart line (prefs cart_products) at the shown quantity.
 * Its views are [MainLayoutBinding]'s, which its click helpers read.
 */
class ProductDetailFragment : BaseFragment<ProductDetailsViewModel, MainLayoutBinding, ProductDetailsRepository>(),
    TitleBarListener {

    lateinit var defaultData: DefaultData
    /** The product's quantity in the cart as this screen shows it. */
    var cartQuantity = 0
    var isCartLoaded = false
    var addCartHidden = false
    var inWishlist = false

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
                val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).setObfuscatedProfileId(requestId).build()
                (application as BaseApplication).billingClient.launchBillingFlow(requireActivity(), params)
            } else {
                showFragment(TransactionFragment().apply { arguments = bundleOf("show_order" to false, "is_success" to false) })
            }
        }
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
            v(R.id.scroll_view), null, null, v(R.id.progress_bar), v(R.id.rating_bar),
            null, null, v(R.id.relative_three), null, null,
            null, null, null, null, null, null, null, null,
            v(R.id.text_one), v(R.id.text_two), v(R.id.text_three), v(R.id.text_four), v(R.id.text_five), v(R.id.text_six),
            v(R.id.search_edit),
            null, null, null, null, null, null, null, null, null,
            null, null, v(R.id.view_pager), null, null, null, null, null, null, null,
            null, null, null
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        defaultData = ApiData.loadDefaultData(requireContext())
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.iconOne.setImageResource(R.drawable.ic_heart)
        binding.iconTwo.setImageResource(R.drawable.ic_minus)
        binding.iconThree.setImageResource(R.drawable.ic_plus)
        // The reviews line opens the product's reviews, the write-review line the review form.
        binding.textFive.setOnClickListener(ActionClickListener(this, 1))
        binding.textSix.setOnClickListener(ViewClickListener(this, 1))

        viewModel.productLiveData.observe(viewLifecycleOwner) { result ->
            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> showProduct(result.value)
                is Resource.ApiError -> Toast.makeText(
                    requireContext(),
                    result.errorBody?.message ?: getString(if (result.isNetworkError) R.string.network_offline else R.string.smthngTxt),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        val url = defaultData.api_version_info?.api_ams_wc_get_products?.apiUrl ?: return
        viewModel.loadProduct(url.trimEnd('/') + "/" + requireArguments().getLong("product_id"))
    }

    private fun showProduct(product: Value) {
        binding.titleBar.setTitleBarHeading(product.name.orEmpty())
        binding.textOne.text = product.name
        binding.textThree.text = HtmlCompat.fromHtml(product.ams_price_to_display ?: product.price_html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.ratingBar.rating = product.average_rating?.toFloatOrNull() ?: 0f
        binding.textTwo.text = "(${product.rating_count})"
        binding.textFour.text = HtmlCompat.fromHtml(product.short_description.ifEmpty { product.description }, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.viewPager.adapter = ProductPhotoAdapter(ArrayList(product.images.orEmpty()), defaultData) { _, _ -> }

        inWishlist = ApiData.loadWishList(requireContext()).contains(product.id.toString())
        showWishlistState()
        binding.iconOne.setOnClickListener {
            updateWishlist(product.id.toString(), { done -> if (done) { inWishlist = !inWishlist; showWishlistState() } }, !inWishlist)
        }

        cartQuantity = ApiData.getCartQuantity(requireContext(), product.id)
        showCartQuantity()
        binding.actionButton.setOnClickListener {
            cartQuantity = 1
            addToCart(product)
        }
        binding.iconThree.setOnClickListener {
            if (product.stock_quantity == null || cartQuantity < product.stock_quantity) {
                cartQuantity++
                addToCart(product)
            }
        }
        binding.iconTwo.setOnClickListener {
            cartQuantity--
            addToCart(product)
        }
        isCartLoaded = true
    }

    private fun showWishlistState() {
        binding.iconOne.setImageResource(if (inWishlist) R.drawable.ic_heart_red else R.drawable.ic_heart)
    }

    private fun showCartQuantity() {
        binding.searchEdit.setText(cartQuantity.toString())
        binding.actionButton.visibility = if (cartQuantity > 0 || addCartHidden) View.GONE else View.VISIBLE
        binding.relativeThree.visibility = if (cartQuantity > 0) View.VISIBLE else View.GONE
    }

    /** Keeps [product]'s cart line at [cartQuantity]: added when missing, removed at 0. */
    fun addToCart(product: Value) {
        val context = requireContext()
        val position = ApiData.loadCartProducts(context).indexOfFirst { it.id == product.id }
        when {
            cartQuantity <= 0 -> {
                cartQuantity = 0
                if (position >= 0) ApiData.removeCartProduct(position, context)
            }
            position >= 0 -> ApiData.setCartQuantityWithId(context, cartQuantity.toString(), product.id)
            else -> {
                val settings = ApiData.loadSettingsData(context)
                val currency = Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                val prices = AppUtils.getDiscountBadgeStyle(product, defaultData)
                ApiData.addCartProduct(context, CartProductItem(
                    id = product.id,
                    name = product.name.orEmpty(),
                    oldPrice = AppUtils.formatCurrency(prices.first, settings, currency),
                    price = AppUtils.formatCurrency(prices.second, settings, currency),
                    imageUrl = product.images?.firstOrNull()?.src.orEmpty(),
                    quantity = cartQuantity.toString(),
                    onSale = product.on_sale,
                    stockStatus = product.stock_status,
                    value = product,
                    originalProduct = product,
                    variationId = "",
                ))
            }
        }
        showCartQuantity()
    }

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
    }
}
