/*
 * Runs the payment step of checkout. It either submits a new order built from stored cart,
 * address, shipping and payment data, or, when opened from the orders list with a payment URL,
 * reopens that URL in a web view. The create-order response decides whether to go straight to the
 * result screen or load the order's checkout payment page. While that page is open, a five-minute
 * paymentTimer counts down in the title bar, and a ten-second pollTimer fetches order details
 * again until a status decides the outcome. showRedirection ends the flow: it clears the stored
 * cart, stops the timers, stops listening for poll results and, once only, opens
 * TransactionFragment five seconds later. Arguments are read before placeOrder runs because the
 * order_status argument changes both the request and how responses are judged.
 */
package app.product

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.checkoutFields.MetaData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.order.GetOrderDetails
import app.obtanix.android.network.models.order.ShippingMethod
import app.obtanix.android.network.models.rewards.RewardLines
import app.obtanix.android.network.models.shipping.Coupons
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.base.BaseFragment
import app.base.BaseRepository
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.webview.AMSWebView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import app.databinding.PaymentsBinding
import app.language.LanguageUtils
import app.language.ThemeColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import logging.Logger2
import app.repository.PaymentsRepository
import app.state.ServiceLocator
import q6.AppUtils
import app.viewmodel.CartSharedViewModel
import app.viewmodel.PaymentsViewModel
import app.viewmodel.ProductDetailViewModel
import com.obvomex.baselibrary.webview.WebViewConfig
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Hosts the payment screen; of the TitleBarListener callbacks, only the left button does anything.
 */
class OrderPaymentFragment : BaseFragment<PaymentsViewModel,PaymentsBinding, BaseRepository>(),
    TitleBarListener {

    companion object {
        /**
         * Position of the order that is read when the order-details response is parsed into a
         * list; only that first element is examined.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Five-minute limit for finishing payment. It is null until onViewCreated creates and starts
     * it; its ticks feed the title-bar countdown, and running out counts as a failed payment.
     */
    @JvmField var paymentTimer: CountDownTimer? = null
    /**
     * Single ten-second wait before the next order-details fetch. It does not repeat by itself, so
     * polling continues only while showPaymentWebView or the jsonResult observer starts it again.
     */
    @JvmField var pollTimer: CountDownTimer? = null
    /**
     * Read from shared preferences in placeOrder. It picks the authenticated or guest create-order
     * endpoint, and on a successful order it decides whether the user profile is fetched again.
     */
    private var isLoggedIn: Boolean = false
    /**
     * Set by the first showRedirection call, so later calls from a timer, a poll result or the cod
     * path still update the screen but never queue a second TransactionFragment.
     */
    private var redirectStarted = false

    /**
     * Receives one entry per placeOrder call: a copy of the stored shipping method, or an empty
     * ShippingMethod when none is stored.
     */
    private val shippingLines: ArrayList<ShippingMethod> = ArrayList()
    /**
     * Filled by the cartViewModel.shippingCoupons observer in placeOrder. This same list object is
     * what orderParams holds as coupon_lines when AppUtils.coupons is non-empty.
     */
    private val couponLines: ArrayList<Coupons> = ArrayList()
    /**
     * Activity-scoped, so it is shared with other screens; a successful order or poll calls
     * markCouponApplied on it.
     */
    private val cartViewModel: CartSharedViewModel by activityViewModels()
    /**
     * One map per cart product, built in placeOrder. This list and the maps and lists below are
     * only ever appended to or overwritten, never cleared, so a second placeOrder call adds to
     * what the first left.
     */
    private val lineItems = ArrayList<HashMap<String, Any?>>()
    /**
     * Create-order request body; shipping, billing, line_items, shipping_lines, coupon_lines and
     * meta_data point at the collections held in this class.
     */
    private val orderParams = HashMap<String, Any>()
    /**
     * Filled from the stored shipping address or, when none exists anywhere, from the billing
     * fields.
     */
    private val shippingAddress = HashMap<String, String>()
    /**
     * Receives only non-empty values, so a billing field missing from the stored data is left out
     * of the request rather than sent blank.
     */
    private val billingAddress = HashMap<String, String>()
    /**
     * Activity-scoped and shared like cartViewModel; signalDone is called on it once an order
     * succeeds.
     */
    private val orderViewModel: ProductDetailViewModel by activityViewModels()

    /**
     * Comes from the order_status argument. When non-empty, it is sent as the new order's status,
     * and it makes every successful order or poll response count as a completed payment.
     */
    private var orderStatus: String = ""
    /**
     * Set from the order_id argument or the create-order response. fetchOrderDetails sends it, so
     * a fetch before either has happened requests an empty id.
     */
    private var orderId = ""
    /** The order as the server last reported it; its number and total go on to the result screen. */
    private var placedOrder: CreateOrderResponse? = null

    /**
     * meta_data entries for the order: the redeemed-points line when AppUtils.pointsToRedeem is
     * set, followed by any saved checkout fields.
     */
    private val rewardLines: ArrayList<RewardLines> = ArrayList()

    /**
     * Binds the layout by hand. Each required child is looked up in turn, and missingId tracks the
     * one being looked up, so the thrown exception names the first absent view. For example, if
     * tv_redirection is missing, the title bar and ll_redirection lookups succeed and the message
     * names tv_redirection. The root RelativeLayout is passed twice, as the binding's root and as
     * rootLayout.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): PaymentsBinding {
        val view = inflater.inflate(R.layout.fragment_payments, container, false)
        var missingId = R.id.ams_title_bar
        val titleBar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ams_title_bar) as AMSTitleBar?
        if (titleBar != null) {
            missingId = R.id.ll_redirection
            val llRedirection = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ll_redirection) as LinearLayout?
            if (llRedirection != null) {
                // This is an unchecked cast: a root that is not a RelativeLayout throws
                // ClassCastException here rather than the missing-view exception.
                val rootLayout = view as RelativeLayout
                missingId = R.id.tv_redirection
                val tvRedirection = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_redirection) as TextView?
                if (tvRedirection != null) {
                    missingId = R.id.wv_payments
                    val wvPayments = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.wv_payments) as AMSWebView?
                    if (wvPayments != null) {
                        return PaymentsBinding(rootLayout, titleBar, llRedirection, rootLayout, tvRedirection, wvPayments)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getViewModelClass(): Class<PaymentsViewModel> =
        PaymentsViewModel::class.java

    /**
     * Because this is a getter, each read builds a new PaymentsRepository over the ApiInterface
     * that ServiceLocator creates from disposables.
     */
    override val navigator: BaseRepository get() {
        return PaymentsRepository(ServiceLocator.create(disposables) as ApiInterface)
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * Ends the flow with isComplete as the outcome. The clean-up runs on every call, but
     * navigation is posted only on the first.
     */
    fun showRedirection(isComplete: Boolean) {

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // The stored cart products are removed from CMS_SHARED_PREFERENCES whichever outcome is
        // passed.
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .edit()
            .remove("cart_products")
            .apply()

        // Cancelling paymentTimer means its five-minute end can no longer call this again with
        // false, and cancelling pollTimer means no further fetch is scheduled.
        paymentTimer?.cancel()
        pollTimer?.cancel()

        // Clears the m:ss countdown that paymentTimer ticks left in the title bar.
        binding.titleBar.setOtherText("")

        // Starts the five-second on-screen countdown that matches the delay posted below.
        // CountDownTimer.start restarts a running timer, so a second call begins again from five.
        redirectTimer.start()

        // With every jsonResult observer detached, a poll response that arrives later cannot call
        // this method again with a different outcome.
        viewModel.jsonResult.removeObservers(viewLifecycleOwner)

        with(binding.llRedirection) {
            visibility = View.VISIBLE

            // Only the first call schedules navigation, so the result screen gets the isComplete
            // of that first call.
            if (!redirectStarted) {

                // The runnable runs on the main thread after 5000 ms and reads placedOrder at that
                // moment. An order stored during the wait still has its id and total passed on;
                // with no order, only is_success is set.
                Handler(Looper.getMainLooper()).postDelayed(

                    // Opens the transaction screen; is_success carries the outcome.
                    { showFragment(TransactionFragment().apply { arguments = Bundle().apply { putBoolean("is_success", isComplete)
                        placedOrder?.let { putString("order_id", it.id.toString()); putString("order_total", orderTotal(it)) } } }) }, 5000
                )
            }

            redirectStarted = true
        }
    }

    /** [order]'s total in the store's currency format, as the orders list shows it. */
    private fun orderTotal(order: CreateOrderResponse): String = Html.fromHtml(AppUtils.formatWithCurrency(order.total.orEmpty(),
        ApiData.loadSettingsData(requireContext()), order.currency_symbol.orEmpty()), Html.FROM_HTML_MODE_COMPACT).toString()

    /**
     * Shows url in the embedded web view and starts the payment wait: the five-minute limit, the
     * ten-second poll timer, and one immediate order-details fetch, so a status that is already
     * final is seen without waiting for the first poll.
     */
    fun showPaymentWebView(url: String) {
        with(binding.wvPayments) {
            visibility = View.VISIBLE
        }

        val webViewConfig = WebViewConfig().apply {
            isWiretapEnabled = false
            jsInterface = "0"
        }

        binding.wvPayments.setConfig(webViewConfig)
        binding.wvPayments.setStatusHeight(0.0f)
        binding.wvPayments.loadPage(url,false)
        binding.wvPayments.setProgressVisibility(8,false)
        // CountDownTimer.start restarts a timer that is already running, so this resets the
        // five-minute limit when paymentTimer was counting.
        paymentTimer?.start()
        pollTimer?.start()
        fetchOrderDetails()
    }

    override fun onSearchClose() {
    }

    override fun onSearchTextChanged(textValue: String) {}

    override fun onRightButtonClick(rightButton: AMSTitleBar.RightButton) {}

    override fun onSearchClick() {}

    /**
     * Asks for confirmation before leaving the payment. The dialog cannot be dismissed with back
     * or an outside touch; the negative button only cancels it, and the positive button hands this
     * fragment, the pressed button and the dialog to ConfirmExitClickListener.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButton) {

        val builder = AlertDialog.Builder(requireContext())

        val dialogView = layoutInflater.inflate(R.layout.dialog_custom, null)
        val dialogTitle: TextView = dialogView.findViewById(R.id.dialog_title)
        val dialogSubTitle: TextView = dialogView.findViewById(R.id.dialog_message)
        val positiveButton: Button = dialogView.findViewById(R.id.positive_button)
        val cancelButton: Button = dialogView.findViewById(R.id.negative_button)

        dialogTitle.setTextColor(ThemeColors.defaultTextColor.toArgb())
        dialogSubTitle.setTextColor(ThemeColors.defaultTextColor.toArgb())
        dialogView.setBackgroundColor(ThemeColors.cardBackground.toArgb())

        cancelButton.setTextColor(ThemeColors.disabledColor.toArgb())
        positiveButton.setTextColor(ThemeColors.defaultTextColor.toArgb())

        LanguageUtils.translateFromEnglish(getString(R.string.alert_text)) { translatedText -> dialogTitle.text = translatedText }
        LanguageUtils.translateFromEnglish(getString(R.string.cancelTransac)) { translatedText -> dialogSubTitle.text = translatedText }
        LanguageUtils.translateFromEnglish(getString(R.string.yes_)) { translatedText -> positiveButton.text = translatedText }
        LanguageUtils.translateFromEnglish(getString(R.string.no_)) { translatedText -> cancelButton.text = translatedText }

        builder.setView(dialogView)

        builder.setCancelable(false)

        builder.setCancelable(false)

        val exit = builder.create()

        exit.show()

        // Listeners are attached after show(); both act on the same dialog instance created above.
        positiveButton.setOnClickListener(ConfirmExitClickListener(this,leftButton,exit))
        cancelButton.setOnClickListener { exit.cancel() }
    }

    /**
     * All three timers stop when the fragment pauses. The delayed navigation posted by
     * showRedirection is a Handler message, not a timer, so it is not cancelled here.
     */
    override fun onPause() {
        super.onPause()
        paymentTimer?.cancel()
        pollTimer?.cancel()
        redirectTimer.cancel()
    }

    /**
     * Reads the arguments and starts the order first, then registers the observers and creates the
     * timers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.setBackgroundColor(ThemeColors.cardBackground.toArgb())

        val bundle = arguments

        // Any exception thrown in this block falls back to placeOrder. For example, null arguments
        // fail bundle!!, and from_my_order true with no payment_url fails paymentUrl!!, so a new
        // order is placed instead.
        try {

            if (bundle!!.containsKey("order_status")) {
                orderStatus = bundle.getString("order_status") ?: ""
            }

            // from_my_order true means an existing order is paid again: its order_id is kept for
            // polling, payment_url is shown directly, and no new order is created.
            if (bundle.containsKey("from_my_order")) {
                val fromMyOrders = bundle.getBoolean("from_my_order")
                val paymentUrl = bundle.getString("payment_url")
                orderId = bundle.getString("order_id") ?: ""
                if (fromMyOrders) {
                     showPaymentWebView(paymentUrl!!)
                } else {
                    placeOrder()
                }
            } else {
                placeOrder()
            }
        } catch (e: Exception) {
            placeOrder()
        }

        // Handles the create-order response. On success it clears pointsToRedeem, fetches the
        // profile for logged-in users, records the order, notifies the shared view models and then
        // chooses the next screen.
        viewModel.order.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {

                val o = t as Resource<CreateOrderResponse>?

                when (o) {

                    is Resource.Success -> {

                        // Redeemed points belong to the order just created, so a later placeOrder
                        // adds no redeemed-points line unless points are set again.
                        AppUtils.pointsToRedeem = ""

                        if (isLoggedIn) {

                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }

                            val data = ApiData.loadDefaultData(requireContext())

                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }

                            val loginData = ApiData.loadLoginData(requireContext())

                            // The authorization value is token_type, a space, then access_token;
                            // apiUrl!! throws when the profile endpoint is absent from the default
                            // data.
                            viewModel.getUserProfileData(
                                data.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!,
                                loginData?.token_type + " " + loginData?.access_token
                            )
                        }

                        // orderId must be set before any showPaymentWebView call below, because
                        // that call fetches order details at once using it.
                        orderId = o.value!!.id.toString()
                        placedOrder = o.value

                        orderViewModel.signalDone()
                        cartViewModel.markCouponApplied()

                        // An order_status argument means the status was already decided, so the
                        // response's own status is not examined.
                        if (orderStatus.isNotEmpty()) {

                            showRedirection(true)


                        } else {

                            // cancelled or failed ends as failure; procesing, completed or
                            // processing ends as success.
                            if (o.value!!.status == "cancelled" || o.value!!.status == "failed") {
                                showRedirection(false)

                            } else if (o.value!!.status == "procesing" || o.value!!.status == "completed" || o.value!!.status == "processing") {

                                showRedirection(true)

                            } else if (o.value!!.date_paid == null && o.value!!.date_paid == "") {

                                if (o.value!!.payment_method != "") {

                                    if (o.value!!.payment_method.equals("bacs", true) ||
                                        o.value!!.payment_method.equals("cod", true) ||
                                        o.value!!.payment_method.equals("cheque", true)
                                    ) {

                                        if (o.value!!.status == "on_hold") {

                                            showPaymentWebView(o.value!!.order_checkout_payment_url!!)

                                       } else {

                                            showRedirection(true)

                                        }

                                    } else {
                                        showPaymentWebView(o.value!!.order_checkout_payment_url!!)
                                    }
                                }

                            } else {

                                // Otherwise the order's checkout payment page is opened; for
                                // example, status pending lands here. order_checkout_payment_url!!
                                // throws when the response has no URL.
                                showPaymentWebView(o.value!!.order_checkout_payment_url!!)
                            }
                        }
                    }

                    is Resource.ApiError -> {
                        // An API error or any other non-success result only shows a retry message.
                        // There is no redirection and no timer change, so the paymentTimer started
                        // in onViewCreated keeps running and later ends as failure.
                        val message = resources.getString(R.string.plsTry)

                        if (isAdded) { // This will only show the Toast if the Fragment is still attached
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    else -> {
                        val message = resources.getString(R.string.plsTry)

                        if (isAdded) { // This will only show the Toast if the Fragment is still attached
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })

        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setTitleBarHeading(getString(R.string.onlyPayment))
        binding.titleBar.setRightButton(AMSTitleBar.RightButton.OTHER_TEXT)

        //this is used for setting the text for the other text on top.

        AppUtils.stringLiveData.observe(viewLifecycleOwner) { value ->

            binding.titleBar.setOtherText(value)
        }

        // Handles each order-details result. A status that does not decide the outcome restarts
        // pollTimer, so details are fetched every ten seconds until showRedirection runs and
        // removes this observer.
        viewModel.jsonResult.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {

                val o = t as Resource<JsonElement>?

                when (o) {

                    is Resource.Success -> {

                        // With an order_status argument, any successful poll counts as success,
                        // and the shared view models are notified here as well.
                        if (orderStatus.isNotEmpty()) {

                            orderViewModel.signalDone()
                            cartViewModel.markCouponApplied()

                            showRedirection(true)

                        } else {
                            // The body may be a single object or an array. An object becomes a
                            // one-item list, an array is parsed as a list, and anything else
                            // becomes one default-constructed CreateOrderResponse.
                            val orderList = when (val json = o.value) {
                                is JsonObject -> Gson().fromJson(json.toString(), CreateOrderResponse::class.java).let { listOf(it) }
                                is JsonArray -> {
                                    val stringData = json.toString()
                                    val gson = Gson()
                                    var list: List<CreateOrderResponse> = ArrayList()
                                    if (stringData.isNotEmpty()) {
                                        val type = object : TypeToken<List<CreateOrderResponse>>() {}.type
                                        list = gson.fromJson(stringData, type)
                                    }
                                    list
                                }
                                else -> listOf(CreateOrderResponse())
                            }
                            // Only the first order is examined and kept in placedOrder, so its id
                            // and total are what the result screen receives.
                            val completedOrder = orderList[DEFAULT_INDEX]
                            placedOrder = completedOrder
                            // Example: status pending with payment_method stripe matches neither
                            // status branch and is outside bacs, cod and cheque, so pollTimer
                            // restarts and details are fetched again ten seconds later. A bacs
                            // order with status on-hold ends as success instead.
                            when {
                                completedOrder.status == "cancelled" ||
                                        completedOrder.status == "failed" -> showRedirection(false)
                                completedOrder.status == "procesing" ||
                                        completedOrder.status == "completed" ||
                                        completedOrder.status == "processing" -> showRedirection(true)

                                completedOrder.payment_method != "" -> {
                                    when {
                                        completedOrder.payment_method.equals("bacs", true) ||
                                                completedOrder.payment_method.equals("cod", true) ||
                                                completedOrder.payment_method.equals("cheque", true) ->
                                            if (completedOrder.status == "on_hold" || completedOrder.status == "on-hold")
                                                showRedirection(true) else pollTimer?.start()

                                        else -> pollTimer?.start()

                                    }
                                }

                                completedOrder.date_paid != null ||  completedOrder.date_paid != "" -> pollTimer?.start()

                            }
                        }
                    }

                    is Resource.ApiError -> {
                        val message = resources.getString(R.string.plsTry)

                        if (isAdded) { // This will only show the Toast if the Fragment is still attached
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }

                    else -> {
                        val message = resources.getString(R.string.plsTry)
                        if (isAdded) { // This will only show the Toast if the Fragment is still attached
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        })

        // Five minutes, ticking every second. Each tick writes m:ss into AppUtils.stringLiveData,
        // which the observer above copies into the title bar. Example: with 125000 ms left, that
        // is 2 minutes and 125 − 120 = 5 seconds, shown as 2:05. It starts as soon as it is
        // created, not only when the web view opens.
        paymentTimer = object : CountDownTimer(5 * 60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

                val timeText = String.format(
                    "%d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            )
                )

                AppUtils.stringLiveData.value = timeText
            }

            override fun onFinish() {
                showRedirection(false)
            }
        }.start()

        // Created but not started here; showPaymentWebView and the jsonResult observer start it.
        // Ticks do nothing; at the end it fetches order details once.
        pollTimer = object : CountDownTimer(10 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                fetchOrderDetails()
            }
        }

        // Saves the fetched profile as JSON through ApiData; placeOrder later reads the profile's
        // id, billing and shipping from there. Failures are only logged.
        viewModel.userProfile.observe(viewLifecycleOwner, object : Observer<Any?> {
            override fun onChanged(t: Any?) {

                val o = t as Resource<UserProfileData>?
                when (o) {
                    is Resource.Success -> {

                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }

                        ApiData.saveUserProfileData(requireContext(), Gson().toJson(o.value))
                    }

                    is Resource.ApiError -> {
                        Logger2.log("UserProfileError-------->", "Error")
                    }

                    else -> {
                        Logger2.log("UserProfileError-------->", "Error")
                    }
                }
            }
        })


    }

    /**
     * Created with the fragment, so unlike the other timers it is never null; showRedirection
     * starts it and onPause cancels it. Each tick writes the whole seconds left into
     * tv_redirection; for example, 3000 ms left gives 3 − 0 = 3, shown as "Redirecting in 3
     * seconds". Its finish does nothing, because navigation comes from the delayed runnable in
     * showRedirection.
     */
    @JvmField val redirectTimer = object : CountDownTimer(5000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            val secondsRemaining = String.format(
                "%d",
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                        )
            )
            // This touches binding, so the timer must only run while the view exists.
            binding.tvRedirection.text =
                Html.fromHtml("Redirecting in " + secondsRemaining + " seconds", Html.FROM_HTML_MODE_LEGACY)
        }

        override fun onFinish() {
        }
    }

    /**
     * Requests the details of orderId from the order-details endpoint in the default data. Any
     * failure, such as a null activity or a missing endpoint hitting !!, is printed and swallowed.
     * Nothing here starts pollTimer, so polling stops after such a failure until something else
     * starts it.
     */
    fun fetchOrderDetails() {

        try {

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            val data = ApiData.loadDefaultData(activity?.applicationContext!!)

            val orderDetailsRequest = GetOrderDetails()
            orderDetailsRequest.order_id = orderId

            viewModel.getOrderPayment(
                data.api_version_info!!.api_ams_wc_get_order_details!!.apiUrl!!,
                orderDetailsRequest
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the create-order body from ApiData and shared preferences and submits it through
     * viewModel.submitOrder. Both the authenticated and guest endpoint URLs are required by !!,
     * although only one is used.
     */
    fun placeOrder() {

        if (ApiData.instance == null) ApiData.instance = ApiData()

        val data = ApiData.loadDefaultData(requireContext())

        val createOrderUrl = data.api_version_info?.api_ams_wc_post_create_order?.apiUrl!!
        val createGuestOrderUrl = data.api_version_info?.api_ams_wc_post_create_guest_order?.apiUrl!!

        if (ApiData.instance == null) ApiData.instance = ApiData()

        // The stored payment method supplies payment_method and its title, and it decides whether
        // the order is sent as processing and redirected at once (cod).
        val payments = ApiData.loadPaymentMethodResponse(requireContext())

        if (ApiData.instance == null) ApiData.instance = ApiData()

        var localShippingData = ApiData.loadLocalShippingData(requireContext())

        if (ApiData.instance == null) ApiData.instance = ApiData()

        var localBillingData = ApiData.loadLocalBillingData(requireContext())

        if (ApiData.instance == null) ApiData.instance = ApiData()
        val shippingLine = ApiData.loadShippingMethodResponse(requireContext())

        // Starts empty and is replaced by a copy of the stored shipping method when one exists.
        var shippingMethodLine = ShippingMethod()
        shippingLine?.let {
            shippingMethodLine = ShippingMethod(shippingLine.cost, shippingLine.title, shippingLine.method_id, shippingLine.id)
        }

        // Billing and shipping fall back to the saved user profile when nothing was stored locally
        // for checkout.
        if (localBillingData == null) {

            if (ApiData.instance == null) ApiData.instance = ApiData()

            localBillingData = ApiData.loadUserProfileData(requireContext())?.billing
        }

        if (localShippingData == null) {

            if (ApiData.instance == null) ApiData.instance = ApiData()

            localShippingData = ApiData.loadUserProfileData(requireContext())?.shipping

        }

        // With no shipping address from either source, the non-empty billing fields become the
        // shipping address.
        if (localShippingData == null) {

            localBillingData?.let { billing ->
                if (!billing.address_1.isNullOrEmpty())
                    shippingAddress["address_1"] = billing.address_1!!

                if (!billing.address_2.isNullOrEmpty())
                    shippingAddress["address_2"] = billing.address_2!!

                if (!billing.city.isNullOrEmpty())
                    shippingAddress["city"] = billing.city!!

                if (!billing.company.isNullOrEmpty())
                    shippingAddress["company"] = billing.company!!

                if (!billing.country.isNullOrEmpty())
                    shippingAddress["country"] = billing.country!!

                if (!billing.first_name.isNullOrEmpty())
                    shippingAddress["first_name"] = billing.first_name!!

                if (!billing.last_name.isNullOrEmpty())
                    shippingAddress["last_name"] = billing.last_name!!

                if (!billing.postcode.isNullOrEmpty())
                    shippingAddress["postcode"] = billing.postcode!!

                if (!billing.state.isNullOrEmpty())
                    shippingAddress["state"] = billing.state!!
            }

        } else {

            localBillingData?.let { billing ->
                localShippingData?.let { shipping ->
                    if (!billing.address_1.isNullOrEmpty())
                        shippingAddress["address_1"] = shipping.address_1!!

                    if (!billing.address_2.isNullOrEmpty())
                        shippingAddress["address_2"] = shipping.address_2!!

                    if (!billing.city.isNullOrEmpty())
                        shippingAddress["city"] = shipping.city!!

                    if (!billing.company.isNullOrEmpty())
                        shippingAddress["company"] = shipping.company!!

                    if (!billing.country.isNullOrEmpty())
                        shippingAddress["country"] = shipping.country!!

                    if (!billing.first_name.isNullOrEmpty())
                        shippingAddress["first_name"] = shipping.first_name!!

                    if (!billing.last_name.isNullOrEmpty())
                        shippingAddress["last_name"] = shipping.last_name!!

                    if (!billing.postcode.isNullOrEmpty())
                        shippingAddress["postcode"] = shipping.postcode!!

                    if (!billing.state.isNullOrEmpty())
                        shippingAddress["state"] = shipping.state!!
                }
            }
        }

        // Billing also carries phone and email; only non-empty values are copied.
        localBillingData?.let { billing ->
            if (!billing.address_1.isNullOrEmpty())
                billingAddress["address_1"] = billing.address_1!!

            if (!billing.address_2.isNullOrEmpty())
                billingAddress["address_2"] = billing.address_2!!

            if (!billing.city.isNullOrEmpty())
                billingAddress["city"] = billing.city!!

            if (!billing.company.isNullOrEmpty())
                billingAddress["company"] = billing.company!!

            if (!billing.country.isNullOrEmpty())
                billingAddress["country"] = billing.country!!

            if (!billing.first_name.isNullOrEmpty())
                billingAddress["first_name"] = billing.first_name!!

            if (!billing.last_name.isNullOrEmpty())
                billingAddress["last_name"] = billing.last_name!!

            if (!billing.postcode.isNullOrEmpty())
                billingAddress["postcode"] = billing.postcode!!

            if (!billing.state.isNullOrEmpty())
                billingAddress["state"] = billing.state!!

            if (billing.phone != null && !billing.phone!!.isEmpty())
                billingAddress["phone"] = billing.phone!!

            if (billing.email != null && !billing.email!!.isEmpty())
                billingAddress["email"] = billing.email!!
        }

        // Added on every call, but the list is sent only when the stored shipping method has a
        // title.
        shippingLines.add(shippingMethodLine)

        // Each emission appends every non-null coupon without clearing, so repeated emissions can
        // add the same coupon more than once.
        cartViewModel.shippingCoupons.observe(viewLifecycleOwner) { cartValue ->
            couponLines.addAll(cartValue.filterNotNull())
        }

        if (ApiData.instance == null) ApiData.instance = ApiData()

        val listOfItems = ApiData.loadCartProducts(requireContext())

        // Example: id 42, variationId "57", an attribute with slug size and option L, and quantity
        // "2" give product_id "42", variation_id "57", variation {attribute_size: L} and quantity
        // 2.
        for (i in listOfItems.indices) {

            val itemData = listOfItems[i]
            val lineItem = HashMap<String, Any?>()

            val variation = HashMap<String, Any?>()

            // When id is 0, variationId alone is sent as product_id, or "" when it is null, with
            // no variation_id.
            if (itemData.id == 0L) { //default product id will be zero

                lineItem["product_id"] = itemData.variationId ?: ""
            } else { //list of variations

                if (itemData.variationId.isNullOrEmpty()) {

                    lineItem["product_id"] = itemData.id!!.toString()

                } else {

                    lineItem["variation_id"] = itemData.variationId ?: ""
                    lineItem["product_id"] = itemData.id!!.toString()

                    for (itemObject in itemData.selectedAttributes) {

                        variation["attribute_" + itemObject.slug] = itemObject.option
                    }
                }
            }

            lineItem["variation"] = variation
            // parseInt throws NumberFormatException for a non-numeric quantity, which stops the
            // whole order from being submitted.
            lineItem["quantity"] = Integer.parseInt(itemData.quantity)

            lineItems.add(lineItem)
        }

        isLoggedIn = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn",false)

        val isCoupon = AppUtils.pointsToRedeem.isNotEmpty()

        if (isCoupon) {
            // The redeemed points travel as a meta_data entry under this key rather than as a
            // coupon.
            rewardLines.add(RewardLines("_ams_wc_points_redeemed", AppUtils.pointsToRedeem))
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        // saved checkout fields are sent along as extra meta data
        val savedFields = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("saved_checkout_fields", "").toString()
        // saved_checkout_fields holds a MetaData list as JSON; an empty string skips parsing. Each
        // field's key and value is appended after any points line.
        val checkoutFields: MetaData? =
            if (savedFields.isEmpty()) null else Gson().fromJson(savedFields, MetaData::class.java)

        checkoutFields?.let { fields ->
            if (fields.size > 0) {
                for (i in 0 until fields.size) {
                    rewardLines.add(RewardLines(fields[i].key, fields[i].value))
                }
            }
        }

        // A service value of 5 takes the id from the default data; otherwise the saved profile's
        // id is used, or "" when there is no profile.
        orderParams.put("customer_id", when {
            data.service == 5 -> data.user_id.toString()
            else -> {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.loadUserProfileData(requireContext())?.id ?: ""
            }
        })

        orderParams["payment_method"] = payments?.id.orEmpty()
        orderParams["payment_method_title"] = payments?.method_title.orEmpty()
        orderParams["currency"] = data.currency.toString()
        orderParams["shipping"] = shippingAddress
        orderParams["billing"] = billingAddress

        // shipping_lines is sent only when the stored shipping method has a non-null title;
        // otherwise the key is absent.
        shippingLine?.title?.let {
            orderParams["shipping_lines"] = shippingLines
        }

        orderParams["line_items"] = lineItems

        //check cart have any coupons if yes then add the coupon array
        when  {
            // AppUtils.coupons only decides whether coupons are sent; the coupons themselves come
            // from couponLines.
            AppUtils.coupons.isNullOrEmpty() -> orderParams["coupon_lines"] = ArrayList<Coupons>()
            else -> orderParams["coupon_lines"] = couponLines
        }

        if (orderStatus.isNotEmpty())
            orderParams["status"] = orderStatus

        // A cod payment always sends status processing, overriding any order_status argument. This
        // id match is case-sensitive, while the redirect check below ignores case.
        if (payments?.id == "cod") {
            orderParams["status"] = "processing"
        }

        orderParams["meta_data"] = rewardLines
        // The note saved under order_note goes out as customer_note, or "" when none is saved.
        orderParams["customer_note"] = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
            .getString("order_note", "").orEmpty()

        // A logged-in user posts to the authenticated endpoint with token_type and access_token as
        // the authorization value; a guest posts to the guest endpoint with an empty one.
        if (isLoggedIn) {

            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }

            val loginData = ApiData.loadLoginData(requireContext())
            viewModel.submitOrder(
                createOrderUrl,
                loginData?.token_type + " " + loginData?.access_token,
                orderParams
            )

        } else {
            viewModel.submitOrder(createGuestOrderUrl, "", orderParams)
        }

        // For cod, matched ignoring case, the success redirect is scheduled right after
        // submitting, without waiting for the create-order response.
        if (payments?.id.equals("cod", true)) {
            showRedirection(true)
            paymentTimer?.cancel()
            pollTimer?.cancel()
        }
    }
}
