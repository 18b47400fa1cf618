/*
 * Lets the user type a coupon code, fetches that coupon through the view model, and checks it
 * against the cart stored by ApiData. Each successful response rebuilds one CouponsAppliedProduct
 * per cart line and drops coupons whose min/max amount excludes the passed-in total. It enforces
 * individual use, then lets applyCoupon attach or detach each coupon per product according to its
 * category, product, usage and e-mail rules. The resulting discount goes into the activity-scoped
 * CartSharedViewModel (coupon lists and subtotal). The flow is click, then getCouponDetails, then
 * the couponsLiveData observer, then applyCoupon and showApplicableCoupons. appliedCoupons,
 * appliedCodes, couponDiscounts and discountAmounts persist across requests and are shared with
 * removeCoupon.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.ThemeHelper
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.BaseRepository as BaseViewModelConfig
import app.checkout.CouponAdapter
import app.databinding.FragmentApplyCouponBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CouponModelElement
import app.obtanix.android.network.models.cart.CouponsAppliedProduct
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.setDebouncedClickListener
import com.obvomex.baselibrary.titlebar.TitleBarListener
import logging.Logger2 as Logger
import app.network.Resource
import app.repository.ApplyCouponRepository
import app.state.ServiceLocator
import q6.AppUtils as StringUtils
import app.viewmodel.ApplyCouponViewModel
import app.viewmodel.CartSharedViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import java.util.Locale
import com.obvomex.baselibrary.button.ButtonState

class ApplyCouponFragment :
    BaseFragment<ApplyCouponViewModel, FragmentApplyCouponBinding, BaseViewModelConfig>(),
    TitleBarListener {
    /**
     * Cart total read from the "total_price" argument; it is compared only against a coupon's
     * minimum and maximum amounts.
     */
    private var totalPrice: Double = 0.0
    /**
     * Stays null until showApplicableCoupons runs, so the earlier notifyDataSetChanged calls do
     * nothing.
     */
    private var couponAdapter: CouponAdapter? = null
    /**
     * One row per cart line, cleared and rebuilt on every successful response, so coupon
     * attachments from earlier requests are discarded.
     */
    private val appliedProducts = ArrayList<CouponsAppliedProduct>()
    /**
     * Coupons accepted in this fragment so far; it grows across requests and can be reassigned,
     * cleared or trimmed while the response is processed.
     */
    private var appliedCoupons: ArrayList<CouponModelElement> = ArrayList()
    /**
     * Codes read by position in removeCoupon, so it must stay in step with appliedCoupons.
     */
    private val appliedCodes = ArrayList<String>()
    /**
     * One rounded discount per successful application, summed into the shared subtotal.
     */
    private val discountAmounts = ArrayList<Float>()
    /**
     * Scoped to the activity, so coupons and subtotal written here are seen by the cart screens
     * after this fragment closes.
     */
    private val cartViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Discount recorded per coupon code, read back by removeCoupon to subtract from the subtotal.
     */
    private val couponDiscounts = HashMap<String, Double>()

    /**
     * Colours are picked once, when the fragment is constructed, from the theme active at that
     * moment.
     */
    private val backgroundColor = if ((ThemeColors.theme == AppTheme.ThemeMode.DARK)) ThemeColors.grey30 else ThemeColors.grey249
    private val textColor = ThemeColors.pickByTheme(ThemeColors.white, ThemeColors.grey31)
    private val hintColor = ThemeColors.pickByTheme(ThemeColors.grey128, ThemeColors.grey161)

    override fun onSearchClose() {
    }

    override fun onSearchClick() {
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentApplyCouponBinding {
        return FragmentApplyCouponBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<ApplyCouponViewModel> {
        return ApplyCouponViewModel::class.java
    }

    /**
     * Each access builds a new ApplyCouponRepository on the API from ServiceLocator, bound to this
     * fragment's disposables.
     */
    override val navigator: BaseViewModelConfig get() {
        return ApplyCouponRepository(ServiceLocator.api(disposables))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so the callback only intercepts back while the
        // fragment is at least started.
        activity?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        // Inside HomeActivity the fragment is removed through the activity;
                        // elsewhere the back stack is popped. Any exception is only printed, so
                        // back never crashes here.
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeFragment(this@ApplyCouponFragment)
                        } else {
                            requireActivity().supportFragmentManager.popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Hides the bottom bar while this screen is shown; onStop restores it. Both casts assume the
     * host is HomeActivity.
     */
    override fun onResume() {
        super.onResume()
        (requireActivity() as HomeActivity).hideBottomBar()
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as HomeActivity).showBottomBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.apply_coupon))

        binding.root.setBackgroundColor(backgroundColor.toArgb())
        binding.etCoupon.setHintTextColor(ColorStateList.valueOf(hintColor.toArgb()))
        binding.etCoupon.setTextColor(textColor.toArgb())

        // Without the argument the total is 0.0, so any coupon with a positive minimum amount
        // fails the range check.
        totalPrice = arguments?.getDouble("total_price") ?: 0.0

        binding.tvCouponStatus.visibility = View.GONE

        LanguageUtils.translateFromEnglish(getString(R.string.entercouponHint)) {
            binding.etCoupon.hint = it
        }

        val applyButton = binding.btnApplyCoupon
        LanguageUtils.translateFromEnglish(getString(R.string.onlyApplyCoupon)) {
            applyButton.setButtonState(
                ButtonState().apply { text = it })
        }

        // An empty field shows the add-coupon prompt. A code already held by cartViewModel shows
        // "Coupon Already Applied" without a request. Otherwise a request is sent for the trimmed
        // code.
        applyButton.setDebouncedClickListener {
            if (binding.etCoupon.text.toString().isNotEmpty()) {
                if (cartViewModel.coupons.filter { it.code == binding.etCoupon.text.toString() }
                        .isEmpty()) {
                    binding.progressBar.visibility = View.VISIBLE
                    viewModel.getCouponDetails(
                        "${ThemeHelper.defaultData?.api_version_info?.api_ams_wc_get_coupon?.apiUrl!!}/${binding.etCoupon.text.toString().trim()}"
                    )
                } else {
                    binding.tvCouponStatus.visibility = View.VISIBLE
                    LanguageUtils.translateFromEnglish("Coupon Already Applied") {
                        binding.tvCouponStatus.text = it
                    }
                }
            } else {
                binding.tvCouponStatus.visibility = View.VISIBLE
                LanguageUtils.translateFromEnglish(getString(R.string.add_coupon)) {
                    binding.tvCouponStatus.text = it
                }
            }
        }

        // Every emitted result re-enables the button and hides the progress bar before its type is
        // checked.
        viewModel.couponsLiveData.observe(viewLifecycleOwner) { resource ->
            binding.btnApplyCoupon.setEnabled(true)
            binding.progressBar.visibility = View.GONE

            when (resource) {
                is Resource.Success -> {
                    appliedCoupons.addAll(resource.data)
                    // Only the first returned coupon's code is recorded; the empty-result check
                    // further down reads the last entry as the newest code.
                    appliedCodes += resource.data.get(DEFAULT_INDEX).code!!
                    // ApiData.instance is created on demand before each use.
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val settingsData = ApiData.instance!!.loadSettingsData(context = requireContext())
                    val currencySymbol = ThemeHelper.defaultData?.currency_symbol ?: ""
                    appliedProducts.clear()

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    for (item in ApiData.instance!!.loadCartProducts(context = requireContext())) {
                        // Strips everything except digits and dots, so "$1,299.50" becomes
                        // "1299.50" before parsePrice.
                        val listPrice = item.price.filter { it.isDigit() || it == '.' }
                        val salePrice = item.oldPrice.filter { it.isDigit() || it == '.' }

                        // False only when an on-sale item has no current price and the old price is used
                        var usesListPrice = true
                        // The price is the parsed amount times the quantity; a quantity of 3 with
                        // a parsed price of 12.5 gives 37.5.
                        val formattedPrice = when (item.value?.on_sale) {
                            true -> {
                                if (listPrice.isEmpty()) {
                                    usesListPrice = false
                                    StringUtils.parsePrice(salePrice, settingsData, currencySymbol) * item.quantity.toDouble()
                                } else {
                                    StringUtils.parsePrice(listPrice, settingsData, currencySymbol) * item.quantity.toDouble()
                                }
                            }
                            else -> {
                                StringUtils.parsePrice(listPrice, settingsData, currencySymbol) * item.quantity.toDouble()
                            }
                        }

                        appliedProducts.add(CouponsAppliedProduct(
                            item.value!!,
                            item.quantity.toInt(),
                            formattedPrice,
                            usesListPrice
                        ))
                    }

                    // Iterates over a copy because appliedCoupons is reassigned, cleared or
                    // refilled inside the loop.
                    for (current in ArrayList(appliedCoupons)) {
                        if (!current.discount_type.isNullOrEmpty()) {
                            val couponType = current.discount_type
                            val coupon = current
                            val maxAmount = current.maximum_amount?.toDouble()
                            val minAmount = current.minimum_amount?.toDouble()

                            // Example: minimum 50 and no maximum with totalPrice 40 match no
                            // branch, so the result is false. Minimum 50 and maximum 200 with
                            // totalPrice 120 give true.
                            val isSubtotalInRange = when {
                                maxAmount == null && minAmount == null -> true
                                minAmount != null && minAmount <= totalPrice && maxAmount == null -> true
                                // The !! cannot throw here, because the case where both bounds are
                                // null is handled by the first branch.
                                minAmount == null && maxAmount!! >= totalPrice -> true
                                maxAmount != null && minAmount != null && maxAmount >= totalPrice && totalPrice >= minAmount -> true
                                else -> false
                            }

                            // An out-of-range coupon is dropped by code from appliedCoupons before
                            // any product sees it.
                            if (!isSubtotalInRange) {
                                appliedCoupons =
                                    appliedCoupons.filter { it.code != coupon.code } as ArrayList<CouponModelElement>
                                showStatus("Your subtotal is lower than the minimum required amount or higher than the maximum required amount.")
                                continue
                            }

                            val individualUse =
                                coupon.individual_use ?: false
                            // An individual-use coupon among several removes every other coupon
                            // and every product's attachments, is applied alone, and ends the
                            // loop.
                            if (individualUse) {
                                if (appliedCoupons.size > 1) {
                                    appliedCoupons.clear()
                                    appliedCoupons.add(coupon)
                                    for (product in appliedProducts) {
                                        product.removeAllCoupons()
                                    }
                                    applyCoupon(coupon, couponType!!)
                                    break
                                }else{
                                    Logger.w("IndividualUseCase","Only one coupon code this one")
                                    applyCoupon(coupon,couponType!!)
                                }
                            }else{
                                applyCoupon(coupon,couponType!!)
                            }
                        }
                    }

                    var discountedPrice = 0.0
                    // Only products that ended up with at least one coupon count as a successful
                    // application.
                    val filteredProducts = appliedProducts.filter { it.coupons.size > 0 }
                    if (filteredProducts.isEmpty()) {
                        // With no product matched, the newest code is withdrawn. Its index may be
                        // -1 if it was already filtered out, and removeCoupon ignores negative
                        // indexes.
                        val latestCode = appliedCodes.last()
                        if(latestCode.isNotEmpty()) {
                            val index =
                                appliedCoupons.indexOfFirst { it.code == latestCode }
                            removeCoupon(index, latestCode)
                            showStatus("${latestCode.uppercase()} can not be applied")
                            for (product in appliedProducts) {
                                product.removeAllCoupons()
                            }
                            couponAdapter?.notifyDataSetChanged()
                        }
                    }else{
                        // For a fixed_cart coupon the discount is the last coupon's amount taken
                        // as is, not computed per product.
                        val fixedCartCount = appliedProducts.flatMap { it.coupons }.count { it.type == "fixed_cart" }
                        if (fixedCartCount > 0) {
                            val basePrice = appliedProducts.map { it.basePrice }
                            if (appliedCoupons.size == 1) {
                                appliedCoupons[0].youSaved
                                discountedPrice = appliedCoupons[appliedCoupons.size - 1].amount?.toDouble()!!
                            } else {
                               discountedPrice = appliedCoupons.map { it.amount?.toDouble() }.lastOrNull()!!
                            }
                            showApplicableCoupons()
                        } else {
                            // Only the newest coupon is priced. discountedPrice accumulates across
                            // products, and each matching coupon entry's amount is overwritten
                            // with the running total.
                            showApplicableCoupons()
                            for (product in appliedProducts) {
                                if (product.coupons.size > 0) {
                                    for (coupon in product.coupons) {
                                        if (coupon.code == appliedCoupons[appliedCoupons.size - 1].code) {
                                            if (product.discountedPrice == 0.0) {
                                                when (coupon.type) {
                                                    "fixed_cart" -> {
                                                        Logger.w("Coupon Type: ", coupon.type)
                                                    }
                                                    "percent" -> {
                                                        // Example: basePrice 200 with amount "10" gives 180,
                                                        // adding 20 to the running total.
                                                        product.discountedPrice = product.basePrice - (coupon.amount.toDouble() / 100) * product.basePrice
                                                        discountedPrice += product.basePrice - product.discountedPrice
                                                        // Rounds to two decimals and re-renders as a float
                                                        // string, so 20 becomes "20.0".
                                                        coupon.amount = String.format(Locale.ENGLISH,"%.2f",discountedPrice.toFloat()).toFloat().toString()
                                                    }
                                                    "fixed_product" -> {
                                                        // Example: basePrice 30 with amount "5" gives 25,
                                                        // adding 5 to the running total.
                                                        product.discountedPrice = product.basePrice - coupon.amount.toDouble()
                                                        discountedPrice += product.basePrice - product.discountedPrice
                                                        coupon.amount = discountedPrice.toString()
                                                    }
                                                    else -> {
                                                         Logger.w("--------->","Logic is wrong")
                                                    }
                                                }
                                            }else{
                                                // A product that already has a discounted price adds
                                                // its full basePrice to the running total.
                                                discountedPrice += product.basePrice
                                                Logger.w("---------->>>",discountedPrice.toString())
                                                coupon.amount = discountedPrice.toString()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (appliedCoupons.isNotEmpty()) {
                        // Stored under the newest code, so removeCoupon can later take exactly
                        // this amount off the subtotal.
                        couponDiscounts[appliedCoupons[appliedCoupons.size - 1].code!!] = discountedPrice
                    }

                    if (appliedCoupons.isNotEmpty()){
                        appliedCoupons[appliedCoupons.size - 1].youSaved = discountedPrice
                    }

                    // Merges into the shared list, skipping coupons the list already contains.
                    if (cartViewModel.coupons.isNotEmpty()) {
                        appliedCoupons.forEach { newCoupon ->
                            if (!cartViewModel.coupons.contains(newCoupon)) {
                                cartViewModel.coupons.add(newCoupon)
                            }
                        }
                    } else {
                        cartViewModel.coupons.addAll(appliedCoupons)
                    }

                    cartViewModel.couponList.value = appliedCoupons
                    // Recorded, rounded to two decimals, only when some product received a coupon.
                    if (filteredProducts.isNotEmpty()) discountAmounts.add(String.format(Locale.ENGLISH, "%.2f", discountedPrice.toFloat()).toFloat())
                    val initialTotal = cartViewModel.subtotal.value?:0f
                    // With one recorded discount it is added to the current subtotal; with more,
                    // the subtotal is replaced by their sum. Example: subtotal 100 with [20] gives
                    // 120, while [20, 5] gives 25.
                    if (discountAmounts.size > 1) {
                        cartViewModel.subtotal.value = discountAmounts.sum()
                    }else{
                        cartViewModel.subtotal.value = initialTotal+discountAmounts.sum()
                    }

                    // Closes only on an applied coupon; otherwise the screen stays open to show
                    // the error message.
                    if (filteredProducts.isNotEmpty()) {
                        (requireActivity() as HomeActivity).removeFragment(this)
                    }
                    couponAdapter?.notifyDataSetChanged()
                }

                is Resource.ApiError -> {
                    // An API error only shows the invalid-code message; any other resource state
                    // is ignored.
                    showStatus("Invalid coupon code.")
                }

                else -> {}

            }
        }

        cartViewModel.couponList.observe(viewLifecycleOwner) { newItem ->

        }

    }

    override fun onSearchTextChanged(textValue: String) {

    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Left title-bar button handling is delegated to setTitleBarButton from the base class.
        setTitleBarButton(button, this)
    }

    override fun onRightButtonClick(event: AMSTitleBar.RightButton) {
    }

    override val application: Application get() = requireActivity().application

    companion object {
        /**
         * Selects the first returned coupon and the first product, whose coupon list feeds the
         * adapter.
         */
        const val DEFAULT_INDEX = 0
    }


    /**
     * Removes by the same index from appliedCoupons and appliedCodes. It subtracts the stored
     * discount for the code, rounded to two decimals (100 minus 20 gives 80.0), or leaves the
     * subtotal unchanged if none is stored. A negative index does nothing.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun removeCoupon(index: Int, code: String){
        if (index >= 0) {
            appliedCoupons.removeAt(index)
            appliedCodes.removeAt(index)
            val initialTotal = cartViewModel.subtotal.value ?: 0f

            couponDiscounts[code]?.let { amount ->
                cartViewModel.subtotal.value =
                    String.format(Locale.ENGLISH, "%.2f", (initialTotal - amount).toFloat()).toFloat()
            }?: run {
                cartViewModel.subtotal.value = initialTotal
            }

            for (product in appliedProducts) {
                product.removeCoupons(code)
            }
            couponAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Shows an error: the translated message in the invalid colour, the incorrect icon, and a
     * shake on the apply button.
     */
    fun showStatus(message: String) {
        binding.tvCouponStatus.visibility = View.VISIBLE
        with(binding.tvCouponStatus) {
            LanguageUtils.translate(message) {
                text = it
            }
            setTextColor(
                resources.getColor(
                    R.color.invalid, resources.newTheme()
                )
            )
        }
        binding.ivCouponStatus.setImageResource(R.drawable.ic_incorrect)
        val shakeAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.error_animation)
        binding.btnApplyCoupon.startAnimation(shakeAnimation)
    }

    /**
     * Runs rule passes in a fixed order, so a later pass can re-add or remove what an earlier one
     * set. Nothing happens when the amount is null or empty. The !! reads throw if the coupon
     * lacks exclude_sale_items, product_categories, excluded_product_categories, product_ids,
     * excluded_product_ids or email_restrictions. A missing description falls back to the
     * once-applied string.
     */
    fun applyCoupon(coupon: CouponModelElement, couponType: String) {
        val couponCode = coupon.code
        val couponAmount = coupon.amount
        var couponDescription = coupon.description
        if (couponDescription == null) {
            couponDescription = resources.getString(R.string.once_applied)
        }
        if (couponAmount != null) {
            if (couponAmount.isNotEmpty()) {
                // Sale items lose this coupon when the coupon excludes them.
                if (coupon.exclude_sale_items!!) {
                    for (product in appliedProducts) {
                        if (product.onSale) {
                            product.removeCoupons(couponCode!!)
                        }
                    }
                }

                // With categories listed, only products in one of them receive the coupon; without
                // categories, every product receives it.
                if (coupon.product_categories!!.size > 0){
                   for (category in coupon.product_categories){
                       appliedProducts.filter { product -> product.product.categories?.any { it.id == category }!! }
                           .forEach { it.addCoupons(couponCode!!, couponType, couponAmount, couponDescription) }
                   }
                }else{
                    for (product in appliedProducts) {
                        product.addCoupons(couponCode!!, couponType, couponAmount, couponDescription)
                    }
                }

                // Products in any excluded category lose the coupon.
                if (coupon.excluded_product_categories!!.size > 0){
                    for (category in coupon.excluded_product_categories){
                        appliedProducts.filter { product -> product.product.categories?.any { it.id == category }!! }
                            .forEach { it.removeCoupons(couponCode!!) }
                    }
                }

                // A product list overrides the passes above: listed products get the coupon and
                // all others lose it. Without a product list and with both category lists empty,
                // every product receives it.
                if (coupon.product_ids!!.size > 0) {
                    for (product in appliedProducts) {
                        if (coupon.product_ids.contains(product.product.id)) {
                            product.addCoupons(couponCode!!, couponType, couponAmount, couponDescription)
                        }else{
                            product.removeCoupons(couponCode!!)
                        }
                    }
                }else if (coupon.product_categories.isEmpty() && coupon.excluded_product_categories.isEmpty()) {
                    for (product in appliedProducts) {
                        product.addCoupons(couponCode!!, couponType, couponAmount, couponDescription)
                    }
                }

                // Any product whose id is excluded loses the coupon.
                if (coupon.excluded_product_ids!!.size > 0) {
                    for (id in coupon.excluded_product_ids) {
                       for (item in appliedProducts){
                          if (item.product.id == id){
                              item.removeCoupons(couponCode!!)
                          }
                       }
                    }
                }

                // Counts the entries in used_by that equal the user's id string; with a limit of 1
                // and one match, every product loses the coupon.
                if ((coupon.usage_limit_per_user ?: 0) > 0) {
                    val productCount = coupon.usage_limit_per_user!!
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val userData = ApiData.instance!!.loadUserProfileData(context = requireContext())
                    if (coupon.used_by!!.isNotEmpty()) {
                        val userUsedCoupons = coupon.used_by.filter { it == userData?.id.toString() }
                        if (userUsedCoupons.size >= productCount) {
                            for (item in appliedProducts){
                                item.removeCoupons(couponCode!!)
                            }
                        }
                    }
                }

                // Once the global usage count reaches the limit (for example, 5 uses against a
                // limit of 5), the coupon is removed from every product.
                if ((coupon.usage_limit ?: 0) >= 1) {
                    val productCount = coupon.usage_limit!!
                    val couponUsage = coupon.usage_count ?: 0
                    if (couponUsage >= productCount) {
                        for (item in appliedProducts){
                            item.removeCoupons(couponCode!!)
                        }
                    }
                }

                // With restrictions present, a user without a billing e-mail loses the coupon and
                // is asked to sign in.
                if (coupon.email_restrictions!!.size > 0) {
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val userEmail = ApiData.instance!!.loadUserProfileData(context = requireContext())?.billing?.email
                    if (!userEmail.isNullOrEmpty()) {
                        // At least one restriction pattern, with its wildcard removed, has to occur in the e-mail
                        val matchingDomain = coupon.email_restrictions.any { domainPattern ->
                            val pattern = domainPattern.replace("*", "")
                            userEmail.contains(pattern)
                        }

                        if (!matchingDomain) {
                            for (item in appliedProducts) {
                                item.removeCoupons(couponCode!!)
                            }
                        }
                    } else {
                        for (item in appliedProducts) {
                            item.removeCoupons(couponCode!!)
                        }
                        showStatus("Please sign in to apply coupon")
                    }
                }
            }
        }
    }

    /**
     * The adapter lists the first product's coupons and routes deletions to removeCoupon;
     * appliedProducts is non-empty here because this runs only after some product received a
     * coupon.
     */
    fun showApplicableCoupons(){
        val adapter = CouponAdapter(requireContext(),appliedProducts[DEFAULT_INDEX].coupons){item, index ->
            removeCoupon(index, item)
        }
        couponAdapter = adapter

        val adapterLayoutManger = LinearLayoutManager(requireContext())

        binding.rvCoupons.apply {
            layoutManager = adapterLayoutManger
            isNestedScrollingEnabled = true
            this.adapter = adapter
        }

        // Marks success with the translated applicable text in the in-stock colour and the correct
        // icon.
        binding.tvCouponStatus.visibility = View.VISIBLE
        with(binding.tvCouponStatus) {
            val applicableString = resources.getString(R.string.applicable)
            LanguageUtils.translateFromEnglish(applicableString) {
                text = it
            }
            setTextColor(resources.getColor(R.color.in_stock, resources.newTheme()))
        }
        binding.ivCouponStatus.setImageResource(R.drawable.ic_correct)
    }

}
