/*
 * Picks a shipping method for the current cart and then routes to payment. Each emission of the
 * shared coupon list rebuilds the order lines from stored cart products, picks an address, and
 * posts both to the view model. The returned methods fill the list on screen and also replace the
 * stored method list that selection matches against. `cartTotal` is fed from the shared discount
 * value. Selecting a method saves it to shared preferences and opens the payment or order screen,
 * depending on what that method and the cart total cost.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.ThemeHelper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import app.network.ApiInterface
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.FragmentShippingMethodBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.order.ProductItems
import app.obtanix.android.network.models.settings.SettingsDataItem
import app.obtanix.android.network.models.shipping.Coupons
import app.obtanix.android.network.models.shipping.ShippingMethodModel
import app.obtanix.android.network.models.shipping.ShippingMethodResponse
import app.obtanix.android.network.models.userProfile.Shipping
import app.language.LanguageUtils
import app.language.ThemeColors
import app.repository.ProductDetailsApiRepository
import app.language.AppTheme
import app.network.Resource
import app.payments.PaymentMethodItem
import app.payments.PaymentMethodSelectionListener
import app.payments.PaymentMethodsStyle
import android.text.Html
import android.widget.Toast
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.CartSharedViewModel
import app.viewmodel.ShippingViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson

class ShippingMethodFragment : BaseFragment<ShippingViewModel, FragmentShippingMethodBinding, BaseRepository>(),
    TitleBarListener, PaymentMethodSelectionListener {
    /**
     * Hides the method list and shows the no-internet image; `showPaymentMethods` below does the
     * reverse.
     */
    override fun showNoInternet() {
        binding.ivNoInternet.visibility = View.VISIBLE
        binding.shippingMethodsComposeView.visibility = View.GONE
    }

    override fun showPaymentMethods() {
        binding.ivNoInternet.visibility = View.GONE
        binding.shippingMethodsComposeView.visibility = View.VISIBLE
    }

    override val application: Application get() {
        return requireActivity().application
    }

    private val coupons = arrayListOf<Coupons>()
    private val productItems = arrayListOf<ProductItems>()
    private val shippingMethods = arrayListOf<ShippingMethodResponse>()
    private var shippingAddress: Shipping? = null
    private var selectedMethod: ShippingMethodResponse? = null

    private var cartTotal: Float = 0.0f

    private val sharedViewModel: CartSharedViewModel by activityViewModels()

    override fun getViewBinding(inflater: LayoutInflater,root:ViewGroup?): FragmentShippingMethodBinding {
        return FragmentShippingMethodBinding.inflate(inflater, root, false)
    }

    /**
     * Each read of this property builds a new `ShippingRepository` around an API created from
     * `disposables`.
     */
    override val navigator: BaseRepository get() {
        return app.repository.ShippingRepository(
            ServiceLocator.createApi(disposables) as ApiInterface
        )
    }

    override fun getViewModelClass(): Class<ShippingViewModel> {
        return ShippingViewModel::class.java
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        with(binding.amsTitleBar) {
            LanguageUtils.translateFromEnglish(resources.getString(R.string.shipping_method)) { translatedText ->
                setTitleBarHeading(translatedText)
            }
        }
        binding.container.setBackgroundColor(ThemeColors.getCardBackground().toArgb())

        // The placeholder bars stay visible until a successful method result hides them; a failed
        // result leaves them showing.
        binding.shimmerView.apply {
            visibility = View.VISIBLE
            setContent {
                ShippingMethodsContent()
            }
        }

        // Everything that loads methods runs inside this observer, so a new coupon list triggers a
        // fresh request with the latest cart and address data.
        sharedViewModel.shippingCoupons.observe(viewLifecycleOwner) {
            coupons.clear()
            coupons.addAll(it.filterNotNull())

            // Creates the `ApiData` singleton if it is absent, before any of its loaders read
            // stored data.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val cartProducts: ArrayList<CartProductItem> = ApiData.loadCartProducts(requireContext())

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val taxSettings = ApiData.loadSettingsData(requireContext())
            var isIncludingTax = "incl"
            if (taxSettings != null) {
                val taxModel: MutableList<SettingsDataItem> = ArrayList<SettingsDataItem>()
                for (i in taxSettings) {
                    if (i.id == "woocommerce_tax_display_cart") {
                        taxModel.add(i)
                    }
                }
                if (taxModel.isNotEmpty()) {
                    isIncludingTax = taxModel[0].value.toString()
                }
            }

            productItems.clear()
            // Rebuilds `productItems` from the cart on every emission, so items from an earlier
            // request are not carried over.
            for (i in 0 until cartProducts.size) {
                val items = ProductItems()
                items.apply {
                    // A cart line with id 0 is sent under its variation id instead. For example,
                    // id 0 with variation "57" gives product_id "57", while id 42 gives "42".
                    if (cartProducts[i].id == 0.toLong()) {
                        product_id = cartProducts[i].variationId ?: ""
                    } else {
                        product_id = cartProducts[i].id.toString()
                    }
                    quantity = cartProducts[i].quantity.toInt()
                }
                productItems.add(items)
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // Persist the current product lines after each added item
                val context = requireContext()
                // Each pass serializes the whole list built so far. With three cart lines there
                // are three writes, and the last one holds all three lines.
                val productLines = Gson().toJson(productItems)
                val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
                editor.putString("product_lines", productLines)
                editor.apply()
            }

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val billingData = ApiData.loadLocalBillingData(requireContext())
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val shippingData = ApiData.loadLocalShippingData(requireContext())
            // With local billing data, the request uses the local shipping address if its first
            // name is non-empty, and otherwise an address copied from billing. Without local
            // billing data, the stored user profile is used the same way.
            if (billingData != null) {
                shippingAddress = Shipping(
                    address_1 = billingData.address_1,
                    address_2 = billingData.address_2,
                    city = billingData.city,
                    company = billingData.company ?: "",
                    country = billingData.country,
                    first_name = billingData.first_name,
                    last_name = billingData.last_name,
                    postcode = billingData.postcode,
                    state = billingData.state
                )
                if (!shippingData?.first_name.isNullOrEmpty()) {
                    val shippingModel = ShippingMethodModel(
                        shippingAddress = shippingData!!, coupons = coupons,
                        items = productItems
                    )
                    // The endpoint comes from `ThemeHelper.defaultData`, which must carry the
                    // applicable-shipping-method URL for this call to proceed.
                    viewModel.updateShippingMethod(
                        ThemeHelper.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        shippingModel
                    )
                } else {
                    val shippingModel = ShippingMethodModel(
                        shippingAddress = shippingAddress!!, coupons = coupons,
                        items = productItems
                    )
                    viewModel.updateShippingMethod(
                        ThemeHelper.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        shippingModel
                    )
                }
            } else {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val billingModel = ApiData.loadUserProfileData(requireContext())?.billing
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val shippingProfile = ApiData.loadUserProfileData(requireContext())?.shipping
                // A profile shipping address with an empty first name counts as missing. The
                // request then falls back to profile billing, or to an address that an earlier
                // branch or emission already set.
                if (shippingProfile?.first_name.isNullOrEmpty()) {
                    if (billingModel != null) {
                        shippingAddress = Shipping(
                            billingModel.address_1,
                            billingModel.address_2,
                            billingModel.city,
                            billingModel.company ?: "",
                            billingModel.country,
                            billingModel.first_name,
                            billingModel.last_name,
                            billingModel.postcode,
                            billingModel.state
                        )
                    }
                    // This needs `shippingAddress` to be set already, either by the billing copy
                    // just above or by an earlier emission.
                    val shippingModel = ShippingMethodModel(
                        shippingAddress = shippingAddress!!, coupons = coupons,
                        items = productItems
                    )
                    viewModel.updateShippingMethod(
                        ThemeHelper.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        shippingModel
                    )
                } else {
                    val shippingModel = ShippingMethodModel(
                        shippingAddress = shippingProfile!!, coupons = coupons,
                        items = productItems
                    )
                    viewModel.updateShippingMethod(
                        ThemeHelper.defaultData?.api_version_info?.api_ams_wc_get_applicable_shipping_method?.apiUrl!!,
                        shippingModel
                    )
                }
            }

            // Removes the previous observer before adding a new one. Otherwise each coupon
            // emission would stack another observer, and a single result would be handled once per
            // earlier emission.
            viewModel.shippingMethodsResult.removeObservers(viewLifecycleOwner)
            viewModel.shippingMethodsResult.observe(viewLifecycleOwner) {
                when (it) {
                    is Resource.Success -> {
                        // A method list replaces the stored methods and is shown for picking. An
                        // empty list means none apply and shows a toast.
                        shippingMethods.clear()
                        // Replaces the stored list, so selection only matches methods from the
                        // latest result.
                        shippingMethods.addAll(it.value)
                        binding.shimmerView.visibility = View.GONE
                        if (shippingMethods.isEmpty()) {
                            // The `isAdded` check skips the toast if the fragment has been
                            // detached by the time the translation callback runs.
                            LanguageUtils.translateFromEnglish(getString(R.string.no_methods_avail)) { text ->
                                if (isAdded) Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
                            }
                        }
                        val style = PaymentMethodsStyle()
                        style.themeColor = ThemeColors.defaultTextColor
                        // Uses the first color of the theme's button color list, or null when the
                        // theme gives none.
                        style.gradientColors = AppTheme.buttonColor?.colors?.firstOrNull()
                        LanguageUtils.translate(getString(R.string.continue_)) { text -> style.continueText = text }
                        binding.shippingMethodsComposeView.setPaymentMethods(shippingMethods.map { method ->
                            PaymentMethodItem().apply {
                                id = method.id
                                // Strips HTML from the method title in compact mode (flag 63) and
                                // appends the cost. For example, a title of "Flat rate" with cost
                                // "5.00" shows as "Flat rate: 5.00".
                                title = "${Html.fromHtml(method.title, 63)}: ${method.cost}"
                            }
                        }, style)
                    }
                    else -> {
                        // Any non-success result empties the stored methods, so a later selection
                        // cannot match a stale method.
                        shippingMethods.clear()
                    }
                }
            }
        }

        // The subtotal value is not used on this screen
        sharedViewModel.subtotal.observe(viewLifecycleOwner) {
        }

        // The discount value is kept as `cartTotal`, which the zero-cost check in
        // `onPaymentMethodSelected` reads.
        sharedViewModel.discount.observe(viewLifecycleOwner) { value ->
            cartTotal = value
        }

        binding.shippingMethodsComposeView.setListener(this)
    }

    @Composable
    fun ShippingMethodsContent() {
        // Builds a static placeholder of three gradient bars at fixed heights, shown in the
        // shimmer view while methods load.
        val itemHeights = mutableStateListOf<Int>()
        itemHeights.addAll(listOf(165, 133, 126))
        val shimmerColor = ThemeColors.placeholderColor()
        val backgroundColor = ThemeColors.getCardBackground()
        val highlightColor = ThemeColors.getHighlightColor()

        Box(
            modifier = Modifier.background(backgroundColor)
        ) {
            LazyColumn(
                modifier = Modifier.padding(16.dp, 16.dp)
            ) {
                // Each bar fills the width at its listed height in dp, shaded from the placeholder
                // color to the highlight color.
                items(itemHeights) { itemHeight ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(itemHeight.dp)
                            .background(Brush.verticalGradient(listOf(shimmerColor, highlightColor)))
                    )
                }
            }
        }
    }

    /**
     * Uses the last method whose id matches the picked item. If nothing matches, `selectedMethod`
     * keeps whatever an earlier call set.
     */
    override fun onPaymentMethodSelected(method: PaymentMethodItem?) {
        for (index in shippingMethods.indices) {
            if (method?.id == shippingMethods[index].id) {
                selectedMethod = shippingMethods[index]
            }
        }

        // With no method ever matched, the checkout button plays an error animation and navigation
        // does not happen.
        if (selectedMethod == null) {
            val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
            binding.btnCheckout.startAnimation(animation)
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val context = requireContext()
            // Saves the chosen method as JSON under "shipping_method_response" in the same
            // preferences file that holds the product lines.
            val selectedMethodsJson = Gson().toJson(selectedMethod!!)
            val editor = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0).edit()
            editor.putString("shipping_method_response", selectedMethodsJson)
            editor.apply()

            // Cost and tax are parsed as floats and added. For example, cost "0" plus tax "0" with
            // a `cartTotal` of 0 opens `OrderPaymentFragment` with order_status "processing". Cost
            // "5" takes the else branch instead.
            if (selectedMethod?.cost?.toFloat()!!+ selectedMethod?.tax?.toFloat()!! == 0f && cartTotal == 0f) {
                val paymentMethodsFragment = OrderPaymentFragment()
                val bundle = Bundle()
                bundle.putString("order_status", "processing")
                paymentMethodsFragment.arguments = bundle
                showFragment(paymentMethodsFragment)
            } else {
                // The checkout setting must equal exactly 1 to show the payment methods screen.
                // Any other value, or a missing one, goes straight to the order payment screen.
                if (ThemeHelper.defaultData?.theme?.app_settings?.checkout_settings?.show_payment_methods_screen_bool == 1) {
                    showFragment(PaymentMethodsFragment())
                } else {
                    showFragment(OrderPaymentFragment())
                }
            }
        }
    }

    /**
     * The title bar's left button behaves like the system back button by going through the
     * activity's back-press dispatcher.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun onSearchTextChanged(textValue: String) {}

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}

    fun onRetry() {}

    fun onDismiss() {
    }
}
