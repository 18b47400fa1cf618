/*
 * Lets the user redeem reward points against the cart, from the screen that loads the redeem
 * settings to the discount request that follows. onViewCreated requests the rewards settings, and
 * its observer derives the available points, the minimum points and the limits shown in the
 * cvRedeemRewards view. The view calls back into getPointsValue for a live value preview and into
 * onPointsEntered when the user submits. Valid input goes to fetchEffectiveDiscount, which sends
 * the cart line items to the API. On success the discount goes to the activity-scoped
 * CartSharedViewModel and the fragment closes itself.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.ThemeHelper
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import app.base.BaseFragment
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentRewardsComposeBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.obtanix.android.network.models.rewards.LineItemsRewards
import app.obtanix.android.network.models.rewards.RewardPointsDetails
import app.obtanix.android.network.models.rewards.RewardsData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.LanguageUtils
import app.language.ThemeColors
import logging.Logger2
import app.redeemrewards.RedeemRewardsListener
import app.network.Resource
import app.repository.RewardsRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import q6.AppUtils
import app.viewmodel.CartSharedViewModel
import app.viewmodel.RewardsViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import q6.AppHelpers
import java.util.Locale

/**
 * Acts as listener for both the title bar and the redeem view, so every user action on this screen
 * arrives through the overrides below.
 */
class RedeemRewardsFragment :
    BaseFragment<RewardsViewModel, FragmentRewardsComposeBinding, RewardsRepository>(),
    TitleBarListener,
    RedeemRewardsListener {
    /**
     * Set only when the settings request succeeds; until then the ratio-based calculations see
     * null and return empty strings.
     */
    var rewardsData: RewardsData? = null
    private var discountText = ""
    private var pointsBalanceText = ""
    /**
     * Filled from the first element of a successful effective-discount response and then posted as
     * text to the shared view model.
     */
    var effectiveDiscount = 0.0
    /**
     * Lower bound that onPointsEntered checks entered points against; 1.0 when the settings carry
     * no cart minimum discount.
     */
    var minimumPoints = 0.0
    var enteredPoints = ""
    /**
     * Re-entry guard for submissions: set when validation starts, and cleared by showToast or by
     * the discount observer.
     */
    var redeemInProgress = false

    private val sharedViewModel: CartSharedViewModel by activityViewModels()


    /**
     * User balance minus any points already applied in this fragment, recomputed each time the
     * settings result arrives.
     */
    var availablePoints = 0
    var discountApplied = false
    private var userId = 0L

    val appliedRewards = RewardPointsDetails()
    override val application: Application get() = requireActivity().application

    /**
     * Returns the formatted value of the typed points, or an empty string for empty input or any
     * parse or ratio failure, so the preview simply shows nothing.
     */
    override fun getPointsValue(points: String): String {
        var pointsValue = ""
        if (points.isNotEmpty()) {
            try {
                pointsValue = calculateRewardsValue(
                    points.toInt(),
                    rewardsData?.wc_points_rewards_redeem_points_ratio
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return pointsValue
    }

    /**
     * Hides the keyboard, then validates in order: digits only, non-empty, not above
     * availablePoints, not zero, not below minimumPoints. Each failure ends in showToast, which
     * clears the guard; only fully valid input reaches fetchEffectiveDiscount, which keeps the
     * guard set until its response arrives.
     */
    override fun onPointsEntered(points: String) {
        view?.let { v ->
            activity?.let { activity ->
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        // Submissions while offline, or while a previous one is still pending, are dropped without
        // feedback here.
        if ((ensureNetwork(requireContext(), this)) && !redeemInProgress) {
            redeemInProgress = true

            // isDigitsOnly returns true for an empty string, so empty input passes this check and
            // is caught by the isNotEmpty branch below.
            if (TextUtils.isDigitsOnly(points)) {

                if (points.isNotEmpty()) {
                    try {
                        // toInt on a digits-only string only throws when the number exceeds Int
                        // range; the catch below turns that into the "smaller number" message.
                        if (points.toInt() > availablePoints) {
                            var exceedPointsMsg =
                                resources.getString(R.string.cantEnter) + " " + availablePoints

                            // With a cart max discount, the message shows the points that discount
                            // converts to instead of the balance. For example, max discount "5"
                            // with ratio "100:1" gives 5 / 1 * 100 = "500.0".
                            rewardsData?.wc_points_rewards_cart_max_discount?.let {
                                val discount = String.format(
                                    Locale.ENGLISH,
                                    "%.2f",
                                    it.toFloat()
                                ).toFloat()
                                val discounts = calculateDiscountAmount(
                                    rewardsData?.wc_points_rewards_redeem_points_ratio,
                                    discount.toDouble()
                                )
                                exceedPointsMsg =
                                    resources.getString(R.string.cantEnter) + " " + discounts
                            }

                            showToast(exceedPointsMsg)
                        } else {
                            // Only the literal "0" is matched here; inputs such as "00" parse to 0
                            // and are judged by the minimumPoints check instead.
                            if (points == "0") {

                                showToast("Please enter your reward points")
                            } else {
                                if (points.toDouble() < minimumPoints) {

                                    showToast("You haven't met the minimum points to redeem")
                                } else {
                                    fetchEffectiveDiscount(points)
                                }
                            }
                        }
                    } catch (e: NumberFormatException) {
                        showToast("Please enter a smaller number")
                    }
                } else {
                    showToast("Please enter your reward points")
                }
            } else {

                showToast("Please enter digits")
            }
            // Records the submitted text whatever the outcome; the discount observer later copies
            // it into AppUtils.pointsToRedeem on success.
            enteredPoints = points
        }
    }

    /**
     * Every validation message goes through here, so hiding the spinner and clearing
     * redeemInProgress happen in one place. The translated toast is skipped if the fragment has
     * been detached by the time the async translation returns.
     */
    fun showToast(msg: String) {

        binding.progressBar.visibility = View.GONE
        redeemInProgress = false
        LanguageUtils.translate(msg) { translated ->
            if (!isAdded) return@translate
            Toast.makeText(requireContext(), translated, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds one line item per cart product, wraps them with the user id and the points, posts the
     * request, and then re-subscribes to the discount result.
     */
    fun fetchEffectiveDiscount(points: String) {

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val cartProductItemList =
            requireContext().let { ApiData.instance!!.loadCartProducts(it) }
        val lineItems = arrayListOf<LineItemsRewards>()
        for (cartProducts in cartProductItemList) {
            val lineItemsRewards = LineItemsRewards()
            // Products stored with id 0 are sent under their variation id instead.
            if (cartProducts.id == 0L)
                lineItemsRewards.product_id = cartProducts.variationId.toString()
            else
                lineItemsRewards.product_id = cartProducts.id.toString()
            lineItemsRewards.quantity = cartProducts.quantity.toInt()
            lineItems.add(lineItemsRewards)
        }
        val effectiveRewardsDiscountModel = EffectiveRewardsDiscountModel(
            userId.toString(),
            points,
            lineItems
        )

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // The URL comes from cached default data; the !! below throws if that endpoint is absent.
        val url =
            ApiData.instance!!.loadDefaultData(requireContext()).api_version_info?.api_ams_wc_get_pr_effective_discount?.apiUrl
        // LiveData hands its current value to a new observer at once. Keeping a reference to the
        // old value lets the observer ignore that replay and react only to the response for this
        // request.
        val staleResult = viewModel.discountResult.value
        viewModel.getEffectiveDiscount(url!!, effectiveRewardsDiscountModel)
        // Dropping earlier observers keeps repeated submissions from stacking handlers that would
        // each pop the screen or show a toast.
        viewModel.discountResult.removeObservers(viewLifecycleOwner)
        viewModel.discountResult.observe(
            viewLifecycleOwner
        ) { result ->
            if (result === staleResult) return@observe

            binding.progressBar.visibility = View.GONE
            redeemInProgress = false
            when (result) {
                is Resource.Success -> {

                    // Reads index 0 of the response list; an empty list would throw here.
                    effectiveDiscount = result.value[0].effective_discount_value

                    discountApplied = true
                    // Marks the points as redeemed in shared app state; this same value is later
                    // passed to the redeem view as stockStatus.
                    AppUtils.pointsToRedeem = enteredPoints
                    sharedViewModel.message.postValue(effectiveDiscount.toString())

                    if (this.activity != null)
                        // Leaving through the back dispatcher runs onBackPressedCallback, which
                        // removes this fragment from HomeActivity.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                }

                is Resource.ApiError -> {

                    // Prefers the server's error message and falls back to the generic retry
                    // string.
                    val translationMessage =
                        result.errorBody?.message ?: resources.getString(R.string.plsTry)
                    LanguageUtils.translate(translationMessage) { translated ->
                        if (!isAdded) return@translate
                        Toast.makeText(requireContext(), translated, Toast.LENGTH_SHORT).show()
                    }
                }

                else -> {

                    LanguageUtils.translateFromEnglish(
                        getString(R.string.plsTry),
                    ) { translatedMsg ->
                        if (!isAdded) return@translateFromEnglish
                        Toast.makeText(requireContext(), translatedMsg, Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * The ratio is read as "points:value": points / first * second. For example, 250 points with
     * "100:1" gives 2.5. That number is formatted with the store's currency settings, then the
     * symbol is stripped so only the amount remains.
     */
    fun calculateRewardsValue(rewardsPoints: Int, rewardsRatio: String?): String {
        var rewardsValue = ""

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settingsData = requireContext().let {
            ApiData.instance!!.loadSettingsData(it)
        }
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val currencySymbol =
            requireContext().let { ApiData.instance!!.loadDefaultData(it) }.currency_symbol

        rewardsRatio?.let { value ->
            val split = value.split(":").toTypedArray()
            val rewardsRatioValue: Float =
                rewardsPoints / split[0].toFloat() * split[1].toFloat()
            rewardsValue =
                AppUtils.formatWithCurrency(rewardsRatioValue.toString(), settingsData, currencySymbol)
            // Removing the symbol assumes the formatter inserted it exactly as currency_symbol
            // holds it.
            rewardsValue = rewardsValue.replace(currencySymbol, "")

        }
        return rewardsValue
    }

    /**
     * Left title-bar actions go to the shared base-class handler.
     */
    override fun onLeftButtonClick(action: AMSTitleBar.LeftButton) {
        this.setTitleBarButton(action, this)
    }

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {

    }

    override fun onSearchClick() {}

    override fun onSearchTextChanged(textValue: String) {}

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentRewardsComposeBinding {
        return FragmentRewardsComposeBinding.inflate(inflater, container, false)
    }

    /**
     * Each access builds a new repository over an API tied to the fragment's disposables.
     */
    override val navigator: RewardsRepository get() {
        return RewardsRepository(ServiceLocator.buildApi(disposables))
    }

    override fun onSearchClose() {}
    override fun getViewModelClass(): Class<RewardsViewModel> {
        return RewardsViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment's lifecycle means it only intercepts back presses
        // while the fragment is at least started.
        this.activity?.onBackPressedDispatcher?.addCallback(
            this,
            onBackPressedCallback
        )
    }

    /**
     * Inside HomeActivity the fragment removes itself through the activity; in any other host it
     * pops the back stack. Exceptions are printed and swallowed.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                try {
                    val home = if (requireActivity() is HomeActivity) {
                        requireActivity() as HomeActivity
                    } else {
                        requireActivity().supportFragmentManager.popBackStack()
                        return
                    }
                    home.removeFragment(this@RedeemRewardsFragment)

                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }

    /**
     * Hides the bottom bar while this screen is visible; onStop shows it again. Both casts assume
     * the host is HomeActivity.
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

        // The shared ApiData instance is created lazily before each use, because every loader call
        // below dereferences it with !!.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val data = ApiData.instance!!.loadDefaultData(requireContext())
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val userProfileData = requireContext().let { ApiData.instance!!.loadUserProfileData(it) }
        // Falls back to 0 when no profile is cached; the discount request then sends "0" as the
        // user id.
        userId = userProfileData?.id ?: 0L

        var minimumPointsError =
            resources.getString(R.string.minimum_pointsto_redeem)

        binding.amsTitleBar.setRightButton(AMSTitleBar.RightButton.OTHER_TEXT)
        LanguageUtils.translate(getString(R.string.redeem_rewards)) { translatedText ->
            binding.amsTitleBar.setTitleBarHeading(translatedText)
        }
        binding.rootLayout.setBackgroundColor(ThemeColors.getCardBackground().toArgb())

        pointsBalanceText =
            userProfileData?.ams_rewards_points_balance?.toString() ?: ""

        // An empty or zero balance is shown as "0points" in the title bar; otherwise the raw
        // balance is followed by "points".
        if (pointsBalanceText.isEmpty() or (pointsBalanceText == "0")) {
            binding.amsTitleBar.setOtherText(
                ("0"
                        ) + "points"

            )
        } else {
            binding.amsTitleBar.setOtherText(
                pointsBalanceText
                        + "points"

            )
        }
        binding.cvRedeemRewards.setListener(this)
        binding.amsTitleBar.setTitleBarListener(this)
        // load the rewards settings
        viewModel.getProductRewards(
            data.api_version_info?.api_ams_wc_get_pr_settings?.apiUrl!!

        )
        // The spinner stays up until the settings observer below receives any result.
        binding.progressBar.visibility = View.VISIBLE

        // Reloads the profile balance instead of reusing pointsBalanceText, and subtracts already
        // applied points once discountApplied is set.
        viewModel.rewardsResult.observe(viewLifecycleOwner
        ) { result ->

            binding.progressBar.visibility = View.GONE
            when (result) {
                is Resource.Success -> {

                    rewardsData = result.value
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val userProfileData =
                        ApiData.instance!!.loadUserProfileData(requireContext())
                    availablePoints = userProfileData?.ams_rewards_points_balance ?: 0
                    if (discountApplied) {
                        availablePoints -= appliedRewards.appliedPoints
                    }
                    userId = userProfileData?.id ?: 0L


                    if (availablePoints != 0) {

                        // When partial redemption is off, the user is warned if their balance
                        // cannot cover the cart minimum discount.
                        if (rewardsData?.wc_points_rewards_partial_redemption_enabled != "yes") {
                            // points needed for the cart minimum discount, rounded to a whole point
                            var redeemPointsForCartMinDiscount = 0
                            rewardsData?.let { rewards ->
                                val minDiscount = rewards.wc_points_rewards_cart_min_discount
                                if (!minDiscount.isNullOrEmpty()) {
                                    val discount = String.format(
                                        Locale.ENGLISH,
                                        "%.2f",
                                        minDiscount.toFloat()
                                    ).toFloat()
                                    val ratio = rewards.wc_points_rewards_redeem_points_ratio
                                    if (!ratio.isNullOrEmpty()) {
                                        val split = ratio.split(":")
                                        val redeemPointsRatio = split[0].toFloat()
                                        // Converts the minimum discount into points and rounds to
                                        // the nearest whole point. For example, 2.55 with ratio
                                        // "10:1" gives 25.5 + 0.5 = 26.0, which becomes 26.
                                        redeemPointsForCartMinDiscount =
                                            (discount.toDouble() / split[1].toFloat() * redeemPointsRatio + 0.5).toInt()
                                    }
                                }
                            }

                            if (availablePoints < redeemPointsForCartMinDiscount) {

                                showToast("No reward points")
                            }
                        }
                    } else {

                        LanguageUtils.translate("No Rewards Points") { translated ->
                            if (!isAdded) return@translate
                            Toast.makeText(requireContext(), translated, Toast.LENGTH_SHORT).show()
                        }
                    }

                    // With no cart minimum, one point is the minimum. Otherwise the minimum
                    // discount is converted to points, e.g. "5" with ratio "100:1" gives "500.0",
                    // so minimumPoints = 500.0.
                    if (rewardsData?.wc_points_rewards_cart_min_discount.isNullOrEmpty()) {
                        discountText = "1"
                        minimumPoints = 1.0
                    } else {
                        val discount = String.format(
                            Locale.ENGLISH,
                            "%.2f",
                            rewardsData?.wc_points_rewards_cart_min_discount?.toFloat()
                        ).toFloat()
                        discountText = calculateDiscountAmount(
                            rewardsData?.wc_points_rewards_redeem_points_ratio,
                            discount.toDouble()
                        )
                        // calculateDiscountAmount returns an empty string when the ratio is null,
                        // so the minimum falls back to 1.0.
                        minimumPoints = if (discountText.isNotEmpty())
                            discountText.toDouble()
                        else
                            1.0
                    }

                    minimumPointsError = getString(R.string.minimum_pointsto_redeem)

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    val defaultData = ApiData.instance!!.loadDefaultData(requireContext())
                    // minPointsValue drops the decimal part ("500.0" shows as "500"). The currency
                    // symbol is passed through Html.fromHtml so HTML entities display as
                    // characters. If the theme has no button text colour, the !! throws.
                    binding.cvRedeemRewards.setData(
                        btnBackground = ThemeHelper.buttonColor(),
                        btnTextColor = ThemeHelper.buttonTextColor().colors?.let {
                            if (it.isNotEmpty()) {
                                it.first()
                            } else {
                                null
                            }
                        }!!,
                        disableBtnBackground = ThemeHelper.solidGradient("#a1a1a1", "1").colors!![0],
                        disableBtnTextColor = ThemeHelper.solidGradient("#a1a1a1", "1").colors!![0],
                        minPointsValue = discountText.substringBefore("."),
                        minPointsText = resources.getString(R.string.minimum_pointsto_redeem),
                        currency = Html.fromHtml(
                            defaultData.currency_symbol
                                ?: "", Html.FROM_HTML_MODE_COMPACT
                        ).toString(),
                        maxPointsText = "",
                        maxPointsError = getString(R.string.maximum_points_error),
                        pointsBalance = pointsBalanceText,
                        stockStatus = AppUtils.pointsToRedeem
                    )


                }

                else -> {
                    // Any non-success settings result shows a translated retry message and logs a
                    // warning; the redeem view is then never filled.
                    LanguageUtils.translateFromEnglish(
                        getString(R.string.plsTry),
                    ) { translatedMsg ->
                        if (!isAdded) return@translateFromEnglish
                        Toast.makeText(requireContext(), translatedMsg, Toast.LENGTH_SHORT)
                            .show()
                    }
                    Logger2.w(
                        RedeemRewardsFragment::class.java.name,
                        "Error in rewards API"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Splits the ratio on ":" and returns value / second * first as a string. It converts a
         * monetary amount into points, the reverse of calculateRewardsValue. It returns an empty
         * string for a null ratio and throws if the ratio has no ":" part.
         */
        fun calculateDiscountAmount(ratio: String?, redeemPointsValue: Double): String {
            var discountAmount = ""
            ratio?.let { ratioValue ->
                val split = ratioValue.split(":").toTypedArray()
                val redeemPointsRatio = split[0].toFloat()
                val purchasePointsRatio = split[1].toFloat()
                discountAmount =
                    ((redeemPointsValue / purchasePointsRatio) * redeemPointsRatio).toString()
            }
            return discountAmount
        }


    }
}
