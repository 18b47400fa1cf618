/*
 * Shows the shopping cart screen. It colours and translates the price panel, builds the product
 * list from locally stored cart products, and keeps the subtotal, coupon, rewards, tax and order
 * total rows in step. Totals are worked out by reading back the text already written into those
 * rows, so updateTotals depends on refreshCart and the LiveData observers having written subtotal
 * and discount text first. Calls made through the view model verify stock, fetch countries and
 * fetch rewards settings; their observers remove out-of-stock items, store billing and shipping
 * country lists, and add up earnable reward points. Coupon and rewards state arrives through
 * activity-scoped view models shared with other screens.
 */
package app.product

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.ApiInterface
import app.network.Resource
import app.base.BaseFragment
import app.checkout.CartProductAdapter
import app.checkout.CouponListAdapter
import app.checkout.OrderActionClickListener
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentCartBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.VerifyCartItems
import app.obtanix.android.network.models.cart.VerifyCartItemsResponse
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.defaultData.AdModel
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.rewards.RewardsData
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.UiUtils.stripHtml
import logging.Logger2 as Logger
import app.state.ServiceLocator as ApiBuilder
import app.repository.CartRepository
import com.obvomex.baselibrary.titlebar.TitleBarListener
import q6.AdLoader
import q6.AppUtils
import app.viewmodel.CartRewardsViewModel
import app.viewmodel.CartSharedViewModel
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.StatusViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import q6.AppHelpers
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.util.Locale

/**
 * Uses CartRewardsViewModel as its own view model for rewards settings, country data and cart
 * verification, and handles its own title bar clicks through TitleBarListener.
 */
class CartFragment : BaseFragment<CartRewardsViewModel, FragmentCartBinding, CartRepository>(),
    TitleBarListener {

    /**
     * Recreated on every refreshCart call, so any reference to an earlier adapter is out of date
     * after a refresh.
     */
    lateinit var cartAdapter: CartProductAdapter
    /**
     * Rebuilt each time the coupon subtotal LiveData emits while coupons are enabled.
     */
    lateinit var appliedAdapter: CouponListAdapter

    /**
     * Assigned in onViewCreated; refreshCart, updateTotals and verifyCartItems all read it, so
     * calling any of them before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Settings list loaded once per view. When it is null the country observer returns before
     * deriving any lists, and parsePrice receives null.
     */
    var settings: SettingsData? = null
    /**
     * Local copy of the stored cart. It is replaced by freshly loaded lists in several places, and
     * removeCartItem removes the same index from storage and from this list, so both must keep the
     * same order.
     */
    @JvmField var cartItems = arrayListOf<CartProductItem>()
    /**
     * Once true, updateTotals hides the subtotal row and its heading. It is set by the tax branch
     * and whenever a coupon or rewards discount is shown, and nothing in this class sets it back
     * to false.
     */
    var discountApplied = false
    /**
     * True only when the "woocommerce_enable_coupons" setting is "yes"; it decides whether the
     * applied coupon list or the apply-coupon card is shown.
     */
    var couponsEnabled = false
    /**
     * Set when the ship-to setting is "disabled" and copied into ApiData.pendingRefresh after each
     * country result.
     */
    @JvmField var shipToDisabled = false
    /**
     * Sum of the reward points that the cart's items earn.
     */
    var earnedPoints = 0.0

    /**
     * Activity-scoped, so the coupon subtotal, rewards discount message, applied flag and cart
     * quantity are shared with the coupon and rewards screens reached from this cart.
     */
    val couponViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Here its loading and failure events only rebuild the title bar's right-hand buttons.
     */
    val wishlistViewModel: StatusViewModel by activityViewModels()
    /**
     * When its done value turns true, the observer below drops applied rewards and coupons if the
     * cart still has items; removeCartItem sends that signal.
     */
    val pointsViewModel: ProductDetailViewModel by activityViewModels()

    /**
     * These colours are read from ThemeColors when the fragment object is built, so a theme change
     * only shows in a new fragment.
     */
    val backgroundColor =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey30 else ThemeColors.grey249
    val textColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.grey26)
    val priceColor = ThemeColors.getPlaceholderTextColor()
    val iconColor = ThemeColors.pickByTheme(ThemeColors.grey128, ThemeColors.grey161)
    val dividerColor = ThemeColors.pickByTheme(ThemeColors.grey82, ThemeColors.grey176)

    override fun getViewModelClass(): Class<CartRewardsViewModel> = CartRewardsViewModel::class.java

    /**
     * Each read builds a new repository and a new API client from the service locator, passing it
     * the fragment's disposables.
     */
    override val navigator: CartRepository get() =
        CartRepository(ApiBuilder.create(disposables) as ApiInterface)

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCartBinding =
        FragmentCartBinding.inflate(inflater, container, false)

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Headings, titles and the total use textColor; amounts and secondary rows use priceColor;
        // icons use iconColor and the arrows and cross use dividerColor.
        binding.root.setBackgroundColor(backgroundColor.toArgb())
        binding.ivRedeemRewards.setColorFilter(iconColor.toArgb())
        binding.ivRedeemText.setTextColor(textColor.toArgb())
        binding.ivRedeemArrow.setColorFilter(dividerColor.toArgb())
        binding.ivApplyCoupon.setColorFilter(iconColor.toArgb())
        binding.ivCouponText.setTextColor(textColor.toArgb())
        binding.ivCouponArrow.setColorFilter(dividerColor.toArgb())
        binding.tvPriceHead.setTextColor(textColor.toArgb())
        binding.tvSubtotalHeading.setTextColor(priceColor.toArgb())
        binding.tvSubtotalAmount.setTextColor(priceColor.toArgb())
        binding.tvRewardsHeading.setTextColor(priceColor.toArgb())
        binding.ivRewardsCancel.setColorFilter(iconColor.toArgb())
        binding.tvRewardsAmount.setTextColor(priceColor.toArgb())
        binding.tvCouponHeading.setTextColor(priceColor.toArgb())
        binding.ivCouponDiscount.setColorFilter(iconColor.toArgb())
        binding.tvCouponDiscountAmount.setTextColor(priceColor.toArgb())
        binding.tvCartTaxHead.setTextColor(priceColor.toArgb())
        binding.tvCartTaxAmount.setTextColor(priceColor.toArgb())
        binding.tvTotalHeading.setTextColor(textColor.toArgb())
        binding.tvTotalAmount.setTextColor(textColor.toArgb())
        binding.tvRewardPoints.setTextColor(priceColor.toArgb())
        binding.tvAppliedRewards.setTextColor(textColor.toArgb())
        binding.ivAppliedRewardsCross.setColorFilter(dividerColor.toArgb())
        binding.ivRewardsNext.setColorFilter(dividerColor.toArgb())

        // The card background drawable follows ThemeHelper's theme mode, while the colours above
        // follow ThemeColors.theme.
        val bgBind: Int = if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) {
            R.drawable.cart_products_background_dark
        } else {
            R.drawable.cart_products_background
        }

        binding.cvRewardPoints.setBackgroundResource(bgBind)
        binding.rlCartProducts.setBackgroundResource(bgBind)
        binding.cvRedeemRewards.setBackgroundResource(bgBind)
        binding.cvRedeemRewards1.setBackgroundResource(bgBind)
        binding.cvApplyCoupon.setBackgroundResource(bgBind)
        binding.cvPriceDetails.setBackgroundResource(bgBind)

        // Each call to getCheckoutFlags reloads defaults and preferences; the triple holds
        // login-only checkout, no checkout options, and hide profile button, in that order.
        val loginOnlyCheckout = getCheckoutFlags().first
        val noCheckoutOptions = getCheckoutFlags().second
        val hideProfileButton = getCheckoutFlags().third

        // Must run before updateCartTitle, verifyCartItems and refreshCart below, which all read
        // defaultData.
        defaultData = ApiData.getInstance().loadDefaultData(requireContext())
        settings = ApiData.getInstance().loadSettingsData(requireContext())
        binding.amsTitleBar.setTitleBarListener(this)

        // Each label first gets its English resource string, and the translation callback
        // overwrites it when it arrives, so the label is never blank while the translation is
        // pending.
        binding.tvPriceHead.text = getString(R.string.price_details)
        LanguageUtils.translateFromEnglish(getString(R.string.price_details)) {
            binding.tvPriceHead.text = it
        }
        binding.ivRedeemText.text = getString(R.string.redeem_rewards)
        LanguageUtils.translateFromEnglish(getString(R.string.redeem_rewards)) {
            binding.ivRedeemText.text = it
        }
        binding.ivCouponText.text = getString(R.string.apply_coupon)
        LanguageUtils.translateFromEnglish(getString(R.string.apply_coupon)) {
            binding.ivCouponText.text = it
        }
        binding.tvSubtotalHeading.text = getString(R.string.subtotal)
        LanguageUtils.translateFromEnglish(getString(R.string.subtotal)) {
            binding.tvSubtotalHeading.text = it
        }
        binding.tvRewardsHeading.text = getString(R.string.rewards)
        LanguageUtils.translateFromEnglish(getString(R.string.rewards)) {
            binding.tvRewardsHeading.text = it
        }
        binding.tvCouponHeading.text = getString(R.string.coupon_discount)
        LanguageUtils.translateFromEnglish(getString(R.string.coupon_discount)) {
            binding.tvCouponHeading.text = it
        }
        binding.tvCartTaxHead.text = getString(R.string.cart_tax)
        LanguageUtils.translateFromEnglish(getString(R.string.cart_tax)) {
            binding.tvCartTaxHead.text = it
        }
        binding.tvTotalHeading.text = getString(R.string.order_total)
        LanguageUtils.translateFromEnglish(getString(R.string.order_total)) {
            binding.tvTotalHeading.text = it
        }


        updateCartTitle()
        // Starts the stock check; its result arrives later in the cartItems observer at the end of
        // this method, which can remove items.
        verifyCartItems()

        val monetizationType =
            defaultData.theme?.app_monetization?.implementation_version
        // The ad loader only runs for a non-empty implementation version other than "1"; a missing
        // value or "1" goes to the cart page ad block further down.
        if (!monetizationType.isNullOrEmpty() && monetizationType != "1") {
            AdLoader(requireActivity())
                .loadAds(requireActivity(), defaultData, "cart", binding.llAdTop, binding.llAdBottom)
        }

        // Rewards, coupon and tax rows start hidden; the tax block and the observers below show
        // them once they have a value.
        binding.tvRewardsHeading.visibility = GONE
        binding.ivRewardsCancel.visibility = GONE

        binding.tvRewardsAmount.visibility = GONE

        binding.tvCouponDiscountAmount.visibility = GONE
        binding.ivCouponDiscount.visibility = GONE
        binding.tvCouponHeading.visibility = GONE
        binding.tvCartTaxHead.visibility = GONE
        binding.tvCartTaxAmount.visibility = GONE

        if (AppUtils.isNetworkAvailable(requireContext())) {
            val apiUrl =
                defaultData.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl

            // apiUrl!! throws NullPointerException when the defaults have no rewards settings
            // endpoint and the device is online.
            viewModel.getRewardsSettings(apiUrl!!)
        }

        // With the web view flag at 1, a web view fragment opens on the "ams_wc_cart_url" setting;
        // the !! and [0] throw when settings are null or lack that id. The native cart setup still
        // continues after this.
        if (defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1) {

            val webViewLink = settings?.filter { it.id == "ams_wc_cart_url" }
            val link = webViewLink!![0].value.toString()

            val fragment = WebViewFragment()
            val bund = Bundle()
            bund.putString("url", link)
            fragment.arguments = bund

            showFragment(fragment)
        }

        val args = arguments

        if (args != null) {

            try {

                // Only when opened from bottom navigation does the left button become the menu or
                // nothing; a host that is not a HomeActivity makes the cast throw, which the catch
                // below prints.
                if (args.containsKey("fromBottom") && args.getBoolean("fromBottom")) {
                    val activity: HomeActivity = requireActivity() as HomeActivity
                    if (activity.isMenuEnabled) {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }


        // The wish button is added only when AppUtils.loaded is true, and the profile icon only
        // when checkout flags do not ask to hide it.
        val rightButtonsList = arrayListOf<AMSTitleBar.RightButton>()
        if (AppUtils.loaded) {
            rightButtonsList.add(AMSTitleBar.RightButton.WISH)
        }
        if (!hideProfileButton) {
            rightButtonsList.add(AMSTitleBar.RightButton.PROFILE_ICON)
        }
        binding.amsTitleBar.setRightButton(rightButtonsList)

        // Reloaded here rather than taken from settings; this copy is what the click listeners and
        // price formatting below receive.
        val cartSettings = ApiData.getInstance().loadSettingsData(requireContext())
        // The coupon card stays hidden when the settings list is null.
        binding.cvApplyCoupon.visibility = GONE
        if (cartSettings != null) {

            // The cart is only reloaded from storage when settings exist; otherwise cartItems
            // keeps its initial empty list and refreshCart shows the empty state.
            cartItems = ApiData.getInstance().loadCartProducts(requireContext())

            val couponsToggle =
                cartSettings.find { it.id == "woocommerce_enable_coupons" }?.value == "yes"
            couponsEnabled = couponsToggle

            if (couponsEnabled) {
                binding.cvApplyCoupon.visibility = VISIBLE
            } else {
                binding.cvApplyCoupon.visibility = GONE
            }

            val taxDisplayList = cartSettings.filter { it.id == "woocommerce_tax_display_cart" }

            // A missing tax display setting, or any value other than "incl", treats prices as
            // shown without tax and tries to show a tax row.
            if (taxDisplayList.isEmpty() || (taxDisplayList[0].value != "incl")) {
                binding.tvCartTaxHead.visibility = VISIBLE
                binding.tvCartTaxAmount.visibility = VISIBLE

                // Adds up each item's ams_price_to_display; items without one count as 0.0.
                val realTotal: Double =
                    (cartItems.sumOf { it.value?.ams_price_to_display?.toDouble() ?: (0.0) })

                // Parses the subtotal text as it stands at this point, before refreshCart below
                // writes a new subtotal.
                val appTotal =
                    AppUtils.parsePrice(
                        binding.tvSubtotalAmount.text.toString(),
                        cartSettings,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    ).toFloat()

                // For example, realTotal 110.0 and appTotal 100.0 give diffTotal 10.0; the "%.2f"
                // string "10.00" goes back through toFloat, so the row reads "+" then the currency
                // symbol then "10.0".
                val diffTotal = realTotal - appTotal

                // No tax row when the two totals match or either one is zero.
                if ((diffTotal == 0.0) or (realTotal == 0.0) or (appTotal == 0.0f)) {
                    binding.tvCartTaxHead.visibility = GONE
                    binding.tvCartTaxAmount.visibility = GONE
                } else {
                    binding.tvCartTaxAmount.text = Html.fromHtml(
                        "+"
                                + defaultData.currency_symbol
                                + String.format(Locale.ENGLISH, "%.2f", diffTotal)
                            .toFloat(),
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }
                // Set whenever this branch runs, even when the tax row ends up hidden, so
                // updateTotals then hides the subtotal.
                discountApplied = true
            } else {
                binding.tvCartTaxHead.visibility = GONE
                binding.tvCartTaxAmount.visibility = GONE
            }
        }

        refreshCart()


        // Action code 1 hands this fragment and the settings list to OrderActionClickListener for
        // the apply-coupon card.
        binding.cvApplyCoupon.setOnClickListener(
            OrderActionClickListener(
                1, this, cartSettings
            )
        )
        val buttonView = binding.btnCheckout
        // Checkout visibility is only decided when the view is created; onResume does not check
        // the network again for it.
        buttonView.visibility = if (AppUtils.isNetworkAvailable(requireContext())) {
            VISIBLE
        } else {
            GONE
        }
        // The button text is set later, when the translation reaches ButtonTextListener.
        LanguageUtils.translateFromEnglish("Checkout", ButtonTextListener(buttonView))

        // The checkout click gets the no-options and login-only flags worked out above, together
        // with the settings list.
        buttonView.setOnClickListener(
            CartCheckoutClickListener(
                noCheckoutOptions, this,
                buttonView, loginOnlyCheckout, cartSettings
            )
        )


        if (AppUtils.isNetworkAvailable(requireContext())) {
            val apiUrl =
                defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl

            // The same !! rule applies: an online device with no country endpoint in the defaults
            // throws here.
            viewModel.getCountryData(apiUrl!!)
        }

        // On success it stores all countries, then derives the billing list from
        // "woocommerce_allowed_countries" and the shipping list from
        // "woocommerce_ship_to_countries" and stores both; without settings it stops after storing
        // all countries.
        viewModel.countryData.observe(viewLifecycleOwner) { result ->

            if (result is Resource.Success) {
                ApiData.getInstance().saveAllCountries(requireContext(), result.data as List<CountryDataItem>)
                if (settings == null) return@observe
                var billingCountries: List<CountryDataItem> = arrayListOf()
                // This one list object is used by every branch below: "all_except" removes codes
                // from it in place, so a shipping "all" after a billing "all_except" gets the
                // reduced list too.
                val allCountries =
                    ApiData.getInstance().loadAllCountries(requireContext()) as ArrayList<CountryDataItem>
                var shippingCountries: List<CountryDataItem> = arrayListOf()
                val shipToCountries = settings!!.filter { it.id == "woocommerce_allowed_countries" }
                if (shipToCountries.isNotEmpty()) {
                    // Only "all", "all_except" and "specific" are handled; any other value leaves
                    // billingCountries empty.
                    when (shipToCountries.first().value.toString()) {
                        "all" -> {
                            billingCountries = allCountries
                        }

                        "all_except" -> {

                            val excludedCountries =
                                settings!!.filter { it.id == "woocommerce_all_except_countries" }
                            var singleCountry = ""
                            val billingCountriesArray: ArrayList<String> = arrayListOf()
                            // Without an except-countries setting, billingCountries stays empty.
                            if (excludedCountries.isNotEmpty()) {
                                // The value may be a single code or a list of codes; a list
                                // removes every listed code, otherwise only the single code is
                                // removed. For example ["US","CA"] drops both countries, while
                                // "US" drops just one.
                                val excludedOne = excludedCountries.first().value
                                if (excludedOne is String) {
                                    singleCountry = excludedOne
                                } else if (excludedOne is ArrayList<*>) {
                                    billingCountriesArray.addAll((excludedOne as ArrayList<String>))
                                }
                                if (billingCountriesArray.isNotEmpty()) {
                                    billingCountriesArray.forEach {
                                        allCountries.removeAll { it1 ->
                                            it1.code == it
                                        }
                                    }
                                } else {
                                    allCountries.removeAll { it.code == singleCountry }
                                }
                                billingCountries = allCountries
                            }
                        }

                        "specific" -> {
                            val specificCountries =
                                settings!!.filter { it.id == "woocommerce_specific_allowed_countries" }
                            val specificCountriesArray: ArrayList<String> = arrayListOf()
                            var singleCountry = ""
                            if (specificCountries.isNotEmpty()) {
                                // A list value keeps only the countries whose codes are in the
                                // list; a string value keeps only the one matching country.
                                val specificCountriesOne = specificCountries.first().value
                                if (specificCountriesOne is String) {
                                    singleCountry = specificCountriesOne
                                } else if (specificCountriesOne is ArrayList<*>) {
                                    specificCountriesArray.addAll((specificCountriesOne as ArrayList<String>))
                                }
                            }

                            if (specificCountriesArray.isNotEmpty()) {
                                billingCountries =
                                    allCountries.filter { it.code in specificCountriesArray }
                            } else {
                                billingCountries =
                                    allCountries.filter { it.code == singleCountry }
                            }
                        }

                        else -> {
                        }

                    }
                } else {
                    // With no allowed-countries setting, every country can be used for billing.
                    billingCountries = allCountries
                }
                ApiData.getInstance().saveBillingCountries(requireContext(), billingCountries)

                val shipToCountriesList = settings!!.filter { it.id == "woocommerce_ship_to_countries" }

                if (shipToCountriesList.isNotEmpty()) {
                    // "disabled" gives an empty shipping list and sets shipToDisabled; "all" uses
                    // the full list; "specific" filters it; any other value, or no setting at all,
                    // reuses the billing list.
                    when (shipToCountriesList.first().value) {
                        "disabled" -> {
                            shippingCountries = arrayListOf()
                            shipToDisabled = true
                        }

                        "all" -> {
                            shippingCountries = allCountries
                        }

                        "specific" -> {
                            val specificShippingCountries =
                                settings!!.filter { it.id == "woocommerce_specific_ship_to_countries" }
                            var singleCountry = ""
                            val shippingCountriesArray: ArrayList<String> = arrayListOf()
                            if (specificShippingCountries.isNotEmpty()) {
                                val shippingCountriesOne = specificShippingCountries.first().value
                                if (shippingCountriesOne is String) {
                                    singleCountry = shippingCountriesOne
                                } else if (shippingCountriesOne is ArrayList<*>) {
                                    shippingCountriesArray.addAll((specificShippingCountries.first().value as ArrayList<String>))
                                }
                            }
                            // The same rule as billing: a list value keeps the listed codes,
                            // otherwise only the single code is kept.
                            if (shippingCountriesArray.isEmpty()) {
                                shippingCountries =
                                    allCountries.filter { it.code == singleCountry }
                            } else {
                                shippingCountries =
                                    ArrayList(allCountries.filter { it.code in shippingCountriesArray })
                            }
                        }

                        else -> {
                            shippingCountries = billingCountries
                        }
                    }
                } else {
                    shippingCountries = billingCountries
                }
                // shipToDisabled is never cleared here, so once a result has said "disabled",
                // later results on this view keep pendingRefresh true.
                ApiData.getInstance().pendingRefresh = shipToDisabled
                ApiData.getInstance().saveShippingCountries(requireContext(), shippingCountries)
            }
        }

        // The emitted value is the coupon discount amount. While coupons are enabled, a non-empty
        // coupon list swaps the apply-coupon card for the applied list, and the list adapter is
        // rebuilt on every emission.
        couponViewModel.subtotal.observe(
            viewLifecycleOwner
        ) { discount ->
            val coupons = couponViewModel.coupons
            if (couponsEnabled) {
                if (!coupons.isNullOrEmpty()) {
                    binding.cvApplyCoupon.visibility = GONE
                    binding.rvAppliedCoupons.visibility = VISIBLE
                } else {
                    binding.cvApplyCoupon.visibility = VISIBLE
                    binding.rvAppliedCoupons.visibility = GONE
                }

                appliedAdapter = CouponListAdapter(
                    requireContext(),
                    coupons,
                    CouponRemovedHandler(this)
                )

                val layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
                binding.rvAppliedCoupons.layoutManager = layoutManager
                binding.rvAppliedCoupons.setNestedScrollingEnabled(true)
                binding.rvAppliedCoupons.adapter = appliedAdapter
            }

            // For example, a discount of 5.0 shows "-" plus 5.0 formatted with the currency and
            // recomputes the total. A zero hides the rows but leaves the old text in place, and
            // updateTotals reads that text whether the row is visible or not.
            if (discount > 0f) {
                binding.tvCouponDiscountAmount.visibility = VISIBLE
                binding.tvCouponHeading.visibility = VISIBLE
                val couponApplied = "-" + AppUtils.formatWithCurrency(
                    discount.toString(), cartSettings,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                binding.tvCouponDiscountAmount.text = Html.fromHtml(couponApplied, Html.FROM_HTML_MODE_COMPACT)
                discountApplied = true


                updateTotals()
            } else {
                binding.tvCouponDiscountAmount.visibility = GONE
                binding.ivCouponDiscount.visibility = GONE
                binding.tvCouponHeading.visibility = GONE
            }
        }

        // The value is a reward discount string; toFloat().toInt() truncates it, so "0.75" becomes
        // 0 and counts as no discount, while "12.5" becomes 12 and shows the full "12.5" amount.
        couponViewModel.message.observe(
            viewLifecycleOwner
        ) { discount ->
            val roundedDiscount = discount.toFloat().toInt()
            if (roundedDiscount > 0) {
                binding.cvRedeemRewards.visibility = GONE
                binding.cvRedeemRewards1.visibility = VISIBLE
                binding.tvRewardsAmount.visibility = VISIBLE
                // The applied-rewards label is AppUtils.pointsToRedeem followed by the localized
                // points-redeemed text.
                val pointsText = AppUtils.pointsToRedeem + resources.getString(R.string.points_redeemed)
                binding.tvAppliedRewards.text = pointsText

                binding.tvRewardsHeading.visibility = VISIBLE
                val couponApplied = "-" + AppUtils.formatWithCurrency(
                    discount,
                    cartSettings,
                    Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                )
                binding.tvRewardsAmount.text = Html.fromHtml(couponApplied, Html.FROM_HTML_MODE_COMPACT)
                discountApplied = true

                updateTotals()
            } else {
                binding.tvRewardsAmount.visibility = GONE
                binding.ivRewardsCancel.visibility = GONE
                binding.tvRewardsHeading.visibility = GONE
                binding.cvRedeemRewards.visibility = VISIBLE
                binding.cvRedeemRewards1.visibility = GONE
            }
        }

        // The cross on the applied-rewards card uses ScreenActionClickListener, and tapping that
        // card opens the same ClickDispatcher as the redeem card.
        binding.ivAppliedRewardsCross.setOnClickListener(
            ScreenActionClickListener(this, 0)
        )
        binding.cvRedeemRewards1.setOnClickListener(
            ClickDispatcher(this, 0)
        )
        // When a coupon is marked applied, the cart is reloaded from storage and the list rebuilt;
        // onRetryClick sets this flag through markCouponApplied.
        couponViewModel.couponApplied.observe(
            viewLifecycleOwner
        ) { applied ->
            if (applied) {
                cartItems = ApiData.getInstance().loadCartProducts(requireContext())
                refreshCart()
            }
        }

        try {
            // A loading event clears the right buttons and adds back only the wish button, without
            // the profile icon that the failure handler below restores.
            wishlistViewModel.loading.observe(viewLifecycleOwner) { isLoading ->
                binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.NONE)
                if (AppUtils.loaded) {
                    binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.WISH)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }



        // Rebuilds the right-hand buttons by the same rules as the first setup.
        wishlistViewModel.failure.observe(viewLifecycleOwner) { isFailure ->
            val rightButtons = arrayListOf<AMSTitleBar.RightButton>()
            if (AppUtils.loaded) {
                rightButtons.add(AMSTitleBar.RightButton.WISH)
            }
            if (!hideProfileButton) {
                rightButtons.add(AMSTitleBar.RightButton.PROFILE_ICON)
            }
            binding.amsTitleBar.setRightButton(rightButtons)
        }

        // These two icons are also clicked from code by refreshCart, removeCartItem and the points
        // done observer, so discount removal always goes through these listeners.
        binding.ivCouponDiscount.setOnClickListener(
            SettingsClickListener(0, this, cartSettings)
        )
        binding.ivRewardsCancel.setOnClickListener(
            RewardsClickListener(0, this, cartSettings)
        )

        // Recomputes the total once all observers are attached; an empty cart then shows the
        // empty-cart picture rather than the no-internet one.
        updateTotals()

        if (cartItems.isEmpty()) {
            showEmptyState(false)
        }
        val activePlugins = defaultData.active_plugins

        // The redeem card is shown only when the active plugin list contains the
        // points-and-rewards plugin path.
        if (activePlugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }) {
            binding.cvRedeemRewards.visibility = VISIBLE
        } else {
            binding.cvRedeemRewards.visibility = GONE
        }

        binding.cvRedeemRewards.setOnClickListener(
            ClickDispatcher(
                this,
                0
            )
        )

        // For each cart item it derives a price, turns it into points with the configured ratio
        // and rounding, lets product meta data override that value, and adds the result to
        // earnedPoints.
        viewModel.rewards.observe(viewLifecycleOwner) { result ->
            val rewardsSuccess = result is Resource.Success
            if (rewardsSuccess) {

                // Each rewards result counts the cart's points again from zero.
                earnedPoints = 0.0
                for (i in cartItems.indices) {
                    var rewardPoints: Double
                    val currentEarnedPoints = earnedPoints
                    // originalProduct!! throws for any cart item stored without its original
                    // product.
                    val productData = cartItems[i].originalProduct!!
                    val resultData = (result as Resource.Success).data as RewardsData
                    val salePriceS = productData.sale_price
                    val regularPriceS = productData.regular_price
                    val productPriceS = productData.price
                    val isSale = productData.on_sale

                    // Calculate product price
                    val productPrice = if (isSale) {
                        if (!salePriceS.isNullOrEmpty()) {
                            if (salePriceS != "0.0") {
                                try {
                                    salePriceS.toDouble()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0.0
                                }
                            } else {
                                0.0
                            }
                        } else if (!regularPriceS.isNullOrEmpty()) {
                            try {
                                regularPriceS.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else if (!productPriceS.isNullOrEmpty()) {
                            try {
                                productPriceS.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            print("Logic is wrong")
                            0.0
                        }
                    } else {
                        if (!productPriceS.isNullOrEmpty() && productPriceS != "0.0") {
                            try {
                                productPriceS.toDouble()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                0.0
                            }
                        } else {
                            0.0
                        }
                    }

                    // Process earning points ratio
                    val earningPointsRatio = resultData.wc_points_rewards_earn_points_ratio
                    val roundingMode = resultData.wc_points_rewards_earn_points_rounding
                    // The ratio string is split at ":"; splitIntoPieces[1] throws when there is no
                    // colon. For example "1:2" with price 10.0 gives 10.0 / (2 / 1) = 5.0 before
                    // rounding, while "1:1" passes the price straight to roundPoints.
                    val splitIntoPieces = earningPointsRatio.split(":")

                    val numerator = AppHelpers.formatNumber(splitIntoPieces[0], "%.2f")
                    val denominator = AppHelpers.formatNumber(splitIntoPieces[1], "%.2f")

                    // Calculate reward points
                    rewardPoints = if (numerator == denominator) {
                        AppHelpers.roundPoints(roundingMode, productPrice)
                    } else {
                        val pointsPerUnit = productPrice / (denominator / numerator)
                        AppHelpers.roundPoints(roundingMode, pointsPerUnit)
                    }

                    // Get reward points from product meta data if available
                    if (!productData.meta_data.isNullOrEmpty()) {
                        val pointsMetaData =
                            productData.meta_data.filter { it.key == "_wc_points_earned" }
                        if (pointsMetaData.isNotEmpty()) {
                            val earlierEarnedPoints =
                                pointsMetaData.first().value
                            if (earlierEarnedPoints is Int) {
                                rewardPoints =
                                    (earlierEarnedPoints.toInt()).toDouble()
                            } else if (earlierEarnedPoints is String) {
                                rewardPoints = (earlierEarnedPoints).toDouble()
                            }
                        }
                    }

                    // Points only count when a single product message is configured
                    val singleProductMessage = resultData.wc_points_rewards_single_product_message
                    val messageVisibility = if (singleProductMessage.length == 0) {
                        0.0
                    } else {
                        rewardPoints
                    }

                    // Add to the overall earned points
                    earnedPoints = currentEarnedPoints + messageVisibility
                    val textPoints =
                        "Complete your order and earn {$earnedPoints Points} for a discount on a future purchase."
                    LanguageUtils.translateFromEnglish(textPoints, RewardPointsMessageCallback(this))
                }
            } else {
                // Any result other than Resource.Success hides the points line and logs a warning.
                binding.tvRewardPoints.visibility = GONE
                Logger.warn(
                    CartFragment::class.java.name,
                    "Error in rewards API"
                )
            }
        }

        val monetizationTypeDetails =
            defaultData.theme?.app_monetization?.implementation_version
        // With no implementation version or version "1", and the cart page toggle at 1, the first
        // configured cart page ad's unit id and position are read.
        if (monetizationTypeDetails.isNullOrEmpty() || monetizationTypeDetails == "1") {
            if (defaultData.theme?.app_monetization?.android?.cart_page_toggle?.toInt() == 1) {

                val cartPageAds: List<AdModel>? =
                    defaultData.theme?.app_monetization?.android?.cart_page_ads

                if (!cartPageAds.isNullOrEmpty()) {
                    val item = cartPageAds.first()
                    val adUnitId = item.ad_unit_id
                    val adPosition = item.ad_position

                }

            }
        }

        if (cartSettings != null) {

            var count = 0

            while (count < cartSettings.size) {

                if (cartSettings[count].id == "woocommerce_enable_reviews") {

                    cartSettings[count].value == "yes"
                }

                if (cartSettings[count].id == "woocommerce_stock_format") {

                    cartSettings[count].value.toString()
                }

                count++
            }
        }

        // When done is true and the stored cart is not empty, it drops applied rewards if the
        // cancel icon is visible and applied coupons if their list is visible.
        pointsViewModel.done.observe(viewLifecycleOwner) { isDone ->
            if (isDone) {

                val localCarts = ApiData.getInstance().loadCartProducts(requireContext())
                if (localCarts.size > 0) {
                    if (binding.ivRewardsCancel.visibility == VISIBLE) {
                        binding.ivRewardsCancel.performClick()
                    }
                    if (binding.rvAppliedCoupons.visibility == VISIBLE) {
                        binding.ivCouponDiscount.performClick()
                    }
                }
            }
        }

        // Any quantity change refreshes the count in the title.
        couponViewModel.quantity.observe(viewLifecycleOwner) {
            updateCartTitle()
        }

        // The progress bar is hidden on any result. On success, each returned line item with stock
        // below 1 and status "outofstock" has its first matching stored product removed by index;
        // -1 is passed when no product id matches.
        viewModel.cartItems.observe(viewLifecycleOwner) { result ->
            val cartFetched = result is Resource.Success
            if (cartFetched) {
                binding.progressBar.visibility = GONE
                val cartItems = ApiData.getInstance().loadCartProducts(requireContext())
                val outOfStockCarts =
                    ((result as Resource.Success).data as VerifyCartItemsResponse).line_items
                if (outOfStockCarts != null) {
                    for (data in outOfStockCarts) {
                        // A missing or non-numeric stock quantity counts as 0.0.
                        val quantity = data.stock_quantity?.toString()?.toDoubleOrNull() ?: 0.0
                        val stockStatus = data.stock_status ?: ""
                        if (quantity < 1.0 && stockStatus == "outofstock") {
                            var itemPosition = -1
                            var itemTobeRemoved = -1
                            for (item in cartItems) {
                                itemPosition++
                                if (item.id.toString() == data.product_id) {
                                    itemTobeRemoved = itemPosition
                                    break
                                }
                            }
                            removeCartItem(itemTobeRemoved)
                        }

                    }
                }
            } else {
                binding.progressBar.visibility = GONE
            }
        }
    }

    /**
     * Works out which checkout options apply from the login reminder, guest checkout
     * and sign-up settings, the login module toggle and the stored login state.
     */
    fun getCheckoutFlags(): Triple<Boolean, Boolean, Boolean> {

        // Loads defaults itself, so it works even though onViewCreated calls it before assigning
        // defaultData.
        val data = ApiData.getInstance().loadDefaultData(requireContext())

        // A missing setting counts as a login module that is not disabled.
        val disableLoginSignUpModule =
            data.theme?.app_settings?.general_settings?.disable_login_signup_module

        // The logged-in state is the "isLoggedIn" flag in "CMS_SHARED_PREFERENCES", false when
        // absent.
        val isAlreadyLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getBoolean("isLoggedIn", false)

        val appSettings = data.account_settings

        // Login reminder at checkout (service 5 reads it from the account settings)
        val canShowLoginAtCheckout = appSettings?.any {
            // For other services the check ignores the item and returns whether the login module
            // is disabled, so it is true only when account settings are non-empty and the module
            // value is 1; any over an empty or null list gives false.
            if (data.service == 5) {
                it.id == "woocommerce_enable_checkout_login_reminder"
                        && it.value == "yes"
            } else {
                disableLoginSignUpModule == 1
            }
        } == true

        // Guest checkout toggle
        val guestCheckoutToggle = appSettings?.any {
            // Guest checkout counts only when the account settings contain this id with the value
            // "yes".
            it.id == "woocommerce_enable_guest_checkout"
                    && it.value == "yes"
        } == true

        // Sign-up toggle (service 5 reads it from the account settings)
        val canSignUp = appSettings?.any {
            // For service 5, sign-up counts as allowed when this setting is "no"; for other
            // services any non-empty account settings list gives the value of
            // ams_users_can_register.
            if (data.service == 5) {
                it.id == "woocommerce_enable_signup_and_login_from_checkout"
                        && it.value == "no"
            } else {
                data.ams_users_can_register
            }
        } == true

        // The first matching branch wins. For example, not logged in, reminder on, no guest
        // checkout and no sign-up gives (true, false, false), login-only checkout; reminder off,
        // no guest and no sign-up gives (false, true, true).
        return when {
            (disableLoginSignUpModule == 1) || isAlreadyLoggedIn -> Triple(false, false, true)

            (canShowLoginAtCheckout && guestCheckoutToggle) -> Triple(false, false, false)

            (!canShowLoginAtCheckout && guestCheckoutToggle) -> Triple(false, false, true)

            (canShowLoginAtCheckout && !guestCheckoutToggle && canSignUp) -> Triple(false, false, false)

            (canShowLoginAtCheckout && !guestCheckoutToggle && !canSignUp) -> Triple(true, false, false)

            (!canShowLoginAtCheckout && !guestCheckoutToggle && canSignUp) -> Triple(false, false, true)

            (!canShowLoginAtCheckout && !guestCheckoutToggle && !canSignUp) -> Triple(false, true, true)

            (disableLoginSignUpModule == 1) -> Triple(false, false, true)

            else -> Triple(false, false, false)
        }
    }

    override fun onResume() {
        super.onResume()

        // Each time the screen resumes offline, the no-internet empty state replaces the cart.
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            showEmptyState(true)
        }

        // Each resume removes stored local billing and shipping data from the shared preferences,
        // in two separate edits.
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .remove("local_billing_data")
            .apply()

        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .remove("local_shipping_data")
            .apply()

    }

    override fun onLeftButtonClick(currentId: AMSTitleBar.LeftButton) {
        // Left button clicks are passed to setTitleBarButton together with this fragment.
        setTitleBarButton(currentId, this)
    }

    override val application: Application get() {

        return requireActivity().application
    }

    override fun onRightButtonClick(currentId: AMSTitleBar.RightButton) {

        // Sign-in and profile reset the wishlist done state and open login; the wish button opens
        // the wishlist only when logged in, otherwise login; other buttons are ignored.
        when (currentId) {
            AMSTitleBar.RightButton.SIGN_IN, AMSTitleBar.RightButton.PROFILE_ICON -> {
                wishlistViewModel.resetDone()
                showFragment(LoginFragment())
            }

            AMSTitleBar.RightButton.WISH -> if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                    .getBoolean("isLoggedIn", false)) {
                showFragment(WishListFragment())
            } else {
                wishlistViewModel.resetDone()
                showFragment(LoginFragment())
            }

            else -> {
            }
        }
    }

    fun showNoInternet() {
        // Shows the empty container in its no-internet form.
        showEmptyState(true)
    }

    fun onRetryClick() {
        // Setting coupon applied makes the couponApplied observer reload the cart from storage and
        // call refreshCart.
        couponViewModel.markCouponApplied()
    }

    override fun onSearchClick() {

    }

    override fun onSearchTextChanged(textValue: String) {
    }

    fun onDismiss() {
    }

    /**
     * Reloads the cart list, recomputes the subtotal and refreshes the totals.
     */
    fun refreshCart() {

        // Fires the rewards-cancel and coupon-remove click listeners before rebuilding, so every
        // refresh starts with no applied discounts.
        binding.ivRewardsCancel.performClick()
        binding.ivCouponDiscount.performClick()


        val activePlugins = defaultData.active_plugins

        // The reward points card and redeem section follow the same plugin check as the redeem
        // card.
        if (activePlugins.any { it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php" }) {
            binding.rlRedeemRewards.visibility = VISIBLE
            binding.cvRewardPoints.visibility = VISIBLE
        } else {
            binding.cvRewardPoints.visibility = GONE
            binding.rlRedeemRewards.visibility = GONE
        }

        val currencySymbol =
            Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()

        // The adapter callback gets the item, a remove flag, its position and the new quantity;
        // remove opens a confirmation dialog, anything else is a quantity change.
        cartAdapter = CartProductAdapter(requireContext(), cartItems
        ) { item, remove, position, quantity ->
            if (remove) {
                val productId = item.id

                // The no button always passes 0 as the position to DismissDialogListener.
                val positionPt = 0
                val builder = AlertDialog.Builder(requireContext())
                val inflater: LayoutInflater = layoutInflater
                val dialogView: View = inflater.inflate(R.layout.dialog_custom, null)

                val title: TextView = dialogView.findViewById(R.id.dialog_title)

                val message: TextView = dialogView.findViewById(R.id.dialog_message)
                val yesButton: Button = dialogView.findViewById(R.id.positive_button)
                val noButton: Button = dialogView.findViewById(R.id.negative_button)

                title.setTextColor(textColor.toArgb())
                message.setTextColor(textColor.toArgb())
                dialogView.setBackgroundColor(backgroundColor.toArgb())
                noButton.setTextColor(priceColor.toArgb())
                yesButton.setTextColor(textColor.toArgb())


                LanguageUtils.translateFromEnglish(getString(R.string.alert_text)) {
                    title.text = it
                }
                LanguageUtils.translateFromEnglish(getString(R.string.deleteProd)) {
                    message.text = it
                }
                LanguageUtils.translateFromEnglish(getString(R.string.yes_)) {
                    yesButton.text = it
                }
                LanguageUtils.translateFromEnglish(getString(R.string.no_)) {
                    noButton.text = it
                }

                builder.setView(dialogView)
                // The dialog cannot be closed by back or an outside touch, so the yes and no
                // listeners are the only way it is dealt with.
                builder.setCancelable(false)

                val dialog: AlertDialog = builder.create()
                dialog.show()

                // Yes passes the adapter position, the dialog and the product id to
                // ItemActionClickListener; both listeners are attached after the dialog is shown.
                yesButton.setOnClickListener(ItemActionClickListener(this, position, dialog, productId))
                noButton.setOnClickListener(DismissDialogListener(dialog, positionPt))
            } else {
                // The quantity work runs in CartItemRemoveCoroutine on the fragment's
                // lifecycleScope, so it is cancelled when the fragment is destroyed.
                lifecycleScope.launch(block = CartItemRemoveCoroutine(this, item, quantity))

                // Discounts are read back from the shown text with "-" removed and parsed with the
                // currency symbol; empty text counts as 0.0.
                val isPresent = binding.tvCouponDiscountAmount.text.toString().length > 0
                val couponDiscount = if (isPresent) {
                    val couponValue =
                        binding.tvCouponDiscountAmount.text.toString().replace("-", "")
                    AppUtils.parsePrice(
                        couponValue, settings,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    )
                } else {
                    0.0
                }

                val isPresentTwo = binding.tvRewardsAmount.text.toString().length > 0
                val rewardDiscount = if (isPresentTwo) {
                    val rewardApplied =
                        binding.tvRewardsAmount.text.toString().replace("-", "")
                    AppUtils.parsePrice(
                        rewardApplied, settings,
                        Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    )
                } else {
                    0.0
                }

                // Only a positive quantity reloads the cart and recomputes the subtotal; a zero
                // quantity skips this block.
                if (quantity > 0) {
                    val addCost = cartItems[position].points
                    val carts = ApiData.getInstance().loadCartProducts(requireContext())
                    cartItems = carts
                    // Subtotals are summed in BigDecimal as parsed price times the quantity
                    // string. For example price 12.50 and quantity "3" add 37.50; a non-numeric
                    // quantity makes BigDecimal throw NumberFormatException.
                    val accuPriceOld =
                        carts.sumOf {
                            BigDecimal(AppUtils.parsePrice(
                                it.oldPrice, settings,
                                currencySymbol
                            ).toString()).multiply(BigDecimal(it.quantity)) }

                    val accuPriceNew =
                        carts.sumOf {
                            BigDecimal(AppUtils.parsePrice(it.price, settings,
                                currencySymbol).toString()).multiply(BigDecimal(it.quantity)) }


                    val formattedTotal = AppUtils.formatWithCurrency(accuPriceOld.toPlainString().toString()
                        ,
                        settings, currencySymbol)
                    val formattedTotalNew = AppUtils.formatWithCurrency(accuPriceNew.toPlainString().toString()
                        , settings, currencySymbol)

                    // The new-price total is shown unless it is zero, in which case the old-price
                    // total is shown.
                    if (accuPriceNew.toDouble() > 0.0) {
                        binding.tvSubtotalAmount.text = formattedTotalNew
                    } else {
                        binding.tvSubtotalAmount.text = formattedTotal
                    }


                    // Any coupon or reward discount is dropped after a quantity change by hiding
                    // the applied list and clicking both remove icons.
                    if ((couponDiscount > 0.00) or (rewardDiscount > 0.00)) {
                        binding.rvAppliedCoupons.visibility = GONE
                        binding.ivCouponDiscount.performClick()
                        binding.ivRewardsCancel.performClick()
                    }

                    // Update coupon view model with the new quantity
                    couponViewModel.updateCartQuantity(requireContext())

                    updateTotals()
                }
            }
            // Runs after both branches, so every remove or quantity tap sends a fresh stock check.
            verifyCartItems()
        }

        // The layout manager is set again on every refresh along with the new adapter.
        val layoutManager: LinearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvCartProducts.layoutManager = layoutManager
        binding.rvCartProducts.setNestedScrollingEnabled(true)
        binding.rvCartProducts.visibility = VISIBLE
        binding.rvCartProducts.adapter = cartAdapter

        // An empty list shows the empty-cart state rather than the no-internet one.
        if (cartItems.isEmpty()) {
            showEmptyState(false)
        } else {
            binding.nestedScrollView.visibility = VISIBLE
            binding.rlEmptyCart.visibility = GONE
            binding.ivNoInternet.visibility = GONE
            val setDefaultTotalValues = ApiData.getInstance().loadSettingsData(requireContext())

            // The subtotal text written here is the base that updateTotals parses for the order
            // total.
            val accumulatePriceOld =
                cartItems.sumOf {
                    BigDecimal(
                        AppUtils.parsePrice(
                            it.oldPrice, setDefaultTotalValues,
                            currencySymbol
                        ).toString()
                    ).multiply(BigDecimal(it.quantity))
                }

            val accumulatePriceNew =
                cartItems.sumOf {
                    BigDecimal(
                        AppUtils.parsePrice(
                            it.price, setDefaultTotalValues,
                            currencySymbol
                        ).toString()
                    ).multiply(BigDecimal(it.quantity))
                }
            val formattedTotal = AppUtils.formatWithCurrency(accumulatePriceNew.toPlainString().toString()
                , setDefaultTotalValues, currencySymbol)
            val formattedTotalOld = AppUtils.formatWithCurrency(accumulatePriceNew.toPlainString().toString()
                , setDefaultTotalValues, currencySymbol)

            if (accumulatePriceOld.toDouble() > 0.0) {
                binding.tvSubtotalAmount.text = formattedTotalOld
            } else {
                binding.tvSubtotalAmount.text = formattedTotal
            }
            updateTotals()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeCartItem(originalIndex: Int) {
        try {
            // Storage is updated first and the local list second, by the same index. Any
            // exception, such as an index out of range, goes to the catch, which only refreshes
            // the cart.
            ApiData.getInstance().removeCartProduct(originalIndex, requireContext())
            cartItems.removeAt(originalIndex)

            couponViewModel.updateCartQuantity(requireContext())

            refreshCart()
            binding.ivCouponDiscount.performClick()
            binding.ivRewardsCancel.performClick()

            // signalDone makes the points done observer run, which clicks any visible discount
            // cancel icons again while items remain.
            pointsViewModel.signalDone()
            couponViewModel.postCouponResult("")

            // The list is hidden once the last item is gone; refreshCart has already shown the
            // empty state by then.
            if (cartItems.isEmpty()) {
                binding.rvCartProducts.visibility = GONE
            }
        } catch (error: Exception) {
            refreshCart()
        }
    }

    fun updateTotals() {

        // The title count is updated first, so it stays correct even when parsing below fails.
        updateCartTitle()

        try {

            // The base is the subtotal text; coupon and reward text are parsed after dropping "-",
            // and tax text with its "+" as written.
            val orderTotal = AppUtils.parsePrice(
                binding.tvSubtotalAmount.text.toString(),
                settings,
                stripHtml(defaultData.currency_symbol)
            )

            var couponDiscount: Double = 0.00
            var rewardDiscount: Double = 0.00
            var taxDifference: Double = 0.00

            val couponDiscountText = binding.tvCouponDiscountAmount.text.toString()
            val isPresent = couponDiscountText.isNotEmpty()
            if (isPresent) {
                val couponApplied =
                    binding.tvCouponDiscountAmount.text.toString().replace("-", "")
                couponDiscount = AppUtils.parsePrice(
                    couponApplied,
                    settings,
                    stripHtml(defaultData.currency_symbol)
                )
            }

            val rewardDiscountText = binding.tvRewardsAmount.text.toString()
            val isPresentTwo = rewardDiscountText.isNotEmpty()
            if (isPresentTwo) {
                val rewardValue =
                    binding.tvRewardsAmount.text.toString().replace("-", "")
                rewardDiscount = AppUtils.parsePrice(
                    rewardValue,
                    settings,
                    stripHtml(defaultData.currency_symbol)
                )
            }


            val taxDifferenceText = binding.tvCartTaxAmount.text.toString()
            taxDifference = if (taxDifferenceText.isNotEmpty()) {
                val taxValue = binding.tvCartTaxAmount.text.toString()
                AppUtils.parsePrice(
                    taxValue,
                    settings,
                    stripHtml(defaultData.currency_symbol)
                )
            } else {
                0.0
            }

            // For example subtotal 100.00, coupon 10.00, rewards 5.00 and tax 8.00 give 93.0. The
            // checks use isNotEmpty on the text, not visibility, so hidden rows that still hold
            // text are counted.
            val difference: Double = (orderTotal - couponDiscount - rewardDiscount) + taxDifference

            // A negative result shows the currency symbol followed by "0.0" instead of a negative
            // total.
            if (difference < 0) {
                binding.tvTotalAmount.text =
                    Html.fromHtml(defaultData.currency_symbol + "0.0", Html.FROM_HTML_MODE_COMPACT)
            } else {


                // Going through BigDecimal avoids scientific notation from Double.toString: 1.0E7
                // becomes "10000000" before formatting.
                val final: String = BigDecimal(difference.toString()).toPlainString().toString()
                binding.tvTotalAmount.text = AppUtils.formatWithCurrency(final, settings, stripHtml(
                    defaultData.currency_symbol)
                )
            }

            // Once discountApplied is set, the subtotal row stays hidden for the rest of this
            // view.
            if (discountApplied) {
                binding.tvSubtotalAmount.visibility = GONE
                binding.tvSubtotalHeading.visibility = GONE
            }
        } catch (e: Exception) {
            // Any parsing failure leaves the previous total text in place and prints the stack
            // trace.
            e.printStackTrace()
        }
    }

    fun updateCartTitle() {

        // Counts quantities from storage rather than from cartItems; a quantity such as "1.5"
        // makes toInt throw NumberFormatException, which is not caught here.
        val cartItems = ApiData.getInstance().loadCartProducts(requireContext())
        var total = 0

        for (item in cartItems) {
            total += item.quantity.toInt()
        }
        // For example quantities "2" and "3" give the cart heading followed by " (5)"; offline, or
        // with a total of 0, only the plain cart heading is shown.
        if (total == 0) {
            binding.amsTitleBar.setTitleBarStaticHeading(resources.getString(R.string.cart))
        } else {
            if (AppUtils.isNetworkAvailable(requireContext())) {
                binding.amsTitleBar.setTitleBarStaticHeading(
                    resources.getString(R.string.cart) + " (" + total + ")"
                )
            } else {
                binding.amsTitleBar.setTitleBarStaticHeading(resources.getString(R.string.cart))
            }
        }
    }

    fun showEmptyState(isNoInternet: Boolean) {

        // Hides the cart content and shows the empty container, starting with the no-internet
        // image hidden.
        binding.nestedScrollView.visibility = GONE
        binding.rlEmptyCart.visibility = VISIBLE
        binding.ivNoInternet.visibility = GONE

        // In no-internet mode both image views get the no-internet image, but only ivNoInternet is
        // shown.
        if (isNoInternet) {
            binding.ivEmptyCart.visibility = GONE
            binding.ivNoInternet.setImageResource(ThemeColors.getNoInternetImage())
            binding.ivNoInternet.visibility = VISIBLE
            binding.ivEmptyCart.setImageResource(ThemeColors.getNoInternetImage())
        } else {

            binding.ivNoInternet.visibility = GONE
            binding.ivEmptyCart.visibility = VISIBLE
            binding.ivEmptyCart.setImageResource(
                if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
                    R.drawable.ic_cart_empty_dark
                } else {
                    R.drawable.ic_cart_empty
                }
            )
        }
    }

    fun verifyCartItems() {

        // Builds one map per stored product: quantity only when not empty, product_id always, and
        // variation_id only when present. For example {quantity=2, product_id=15,
        // variation_id=40}.
        val validateCart = ApiData.getInstance().loadCartProducts(requireContext())

        val list = ArrayList<HashMap<String, String>>()

        validateCart.indices.forEach {
            val map = HashMap<String, String>()
            if (validateCart[it].quantity.isNotEmpty()) {
                map["quantity"] = validateCart[it].quantity
            }
            map["product_id"] = validateCart[it].id.toString()
            if (!(validateCart[it].variationId.isNullOrEmpty())) {
                map["variation_id"] = validateCart[it].variationId!!
            }
            list.add(map)
        }

        val cartToVerify = VerifyCartItems(list)

        val apiUrl =
            defaultData.api_version_info?.api_ams_wc_post_verify_cart_items?.apiUrl

        // Offline, nothing is sent and the progress bar is not shown; apiUrl!! is only reached
        // when online and throws if the defaults lack the verify endpoint.
        if (AppUtils.isNetworkAvailable(requireContext())) {

            // The cartItems observer hides this progress bar again on any result.
            binding.progressBar.visibility = VISIBLE

            viewModel.verifyCartItems(cartToVerify, apiUrl!!)
        }
    }
}
