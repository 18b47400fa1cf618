/*
 * Loads payment methods from a gateway URL, lists the enabled ones and saves the one the user
 * picks before opening OrderPaymentFragment. getViewBinding inflates the layout and fails fast if
 * a required child is absent. onViewCreated styles the screen, shows a shimmer placeholder, builds
 * the URL from stored default data plus the saved shipping method, and launches PaymentMethodsJob
 * on the view model. The view model's paymentMethods LiveData then drives the screen: Success
 * fills the list, anything else shows a translated error toast. The paymentMethods field is the
 * shared state that onPaymentMethodSelected searches when the list reports a choice.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.FragmentPaymentMethodBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.payments.PaymentMethodResponse
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.network.ApiInterface
import app.network.Resource
import app.payments.PaymentMethodItem
import app.payments.PaymentMethodSelectionListener
import app.payments.PaymentMethodsStyle
import app.repository.PaymentsRepository
import app.state.ServiceLocator
import app.viewmodel.PaymentMethodsJob
import app.viewmodel.PaymentsViewModel
import com.obvomex.baselibrary.button.AMSButtonView
import com.obvomex.baselibrary.payments.AMSPaymentsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * Every use of binding casts it to FragmentPaymentMethodBinding, so getViewBinding must keep
 * returning that type or each cast throws.
 */
class PaymentMethodsFragment : BaseFragment<PaymentsViewModel, ViewBinding, BaseRepository>(),
    TitleBarListener,
    PaymentMethodSelectionListener {
    /**
     * Holds every response from each Success emission, enabled or not; it is appended to and never
     * cleared.
     */
    private val paymentMethods = ArrayList<PaymentMethodResponse>()
    /**
     * Set by onPaymentMethodSelected and never reset, so once set, a later call with no match goes
     * on with the earlier choice.
     */
    private var selectedPaymentMethod: PaymentMethodResponse? = null

    override val application: Application get() {
        val application = requireActivity().application
        return application
    }

    override fun getViewModelClass(): Class<PaymentsViewModel> {
        val viewModelClass = PaymentsViewModel::class.java
        return viewModelClass
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        val root = inflater.inflate(R.layout.fragment_payment_method, container, false)
        // Id of the view looked up last, reported if it is missing
        var missingId = R.id.ams_title_bar
        val titleBar = ViewBindings.findChildViewById<AMSTitleBar>(root, R.id.ams_title_bar)
        // Each nested check moves missingId forward before the next lookup, so the error names the
        // first absent view, for example btn_checkout when the title bar exists but the button
        // does not.
        if (titleBar != null) {
            missingId = R.id.btn_checkout
            val btnCheckout = ViewBindings.findChildViewById<AMSButtonView>(root, R.id.btn_checkout)
            if (btnCheckout != null) {
                missingId = R.id.iv_no_internet
                val noInternetImage = ViewBindings.findChildViewById<ImageView>(root, R.id.iv_no_internet)
                if (noInternetImage != null) {
                    missingId = R.id.payment_methods_compose_view
                    val paymentMethodsView =
                        ViewBindings.findChildViewById<AMSPaymentsComposeView>(root, R.id.payment_methods_compose_view)
                    if (paymentMethodsView != null) {
                        missingId = R.id.shimmer_view
                        val shimmerView = ViewBindings.findChildViewById<ComposeView>(root, R.id.shimmer_view)
                        if (shimmerView != null) {
                            // The root is cast to RelativeLayout and passed both first and sixth;
                            // a different root type in the layout throws ClassCastException here.
                            return FragmentPaymentMethodBinding(
                                root as RelativeLayout,
                                titleBar,
                                btnCheckout,
                                noInternetImage,
                                paymentMethodsView,
                                root as RelativeLayout,
                                shimmerView
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the full resource name, in package:id/name
        // form, goes into the exception message.
        val missingName = root.getResources().getResourceName(missingId)
        val message = "Missing required view with ID: " + missingName
        throw java.lang.NullPointerException(message)
    }

    /**
     * Builds a new PaymentsRepository on every read, from ServiceLocator.create with the
     * fragment's disposables.
     */
    override val navigator: BaseRepository get() {
        val repo = PaymentsRepository(
            ServiceLocator.create(disposables)
        )
        return repo
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as FragmentPaymentMethodBinding).amsTitleBar.setTitleBarListener(this)
        // With the listener set just above, title bar taps arrive in onLeftButtonClick and
        // onRightButtonClick.
        val titleBar = (binding as FragmentPaymentMethodBinding).amsTitleBar
        val title = titleBar.getResources().getString(R.string.paymentopt)
        titleBar.setTitleBarStaticHeading(title)

        val cardBgColor = ThemeColors.getCardBackground()
        val colorInt = cardBgColor.toArgb()
        (binding as FragmentPaymentMethodBinding).getRoot().setBackgroundColor(colorInt)

        // The shimmer stays visible until a Success emission hides it; error emissions leave it
        // showing.
        val shimmerView = (binding as FragmentPaymentMethodBinding).shimmerView
        shimmerView.setVisibility(View.VISIBLE)
        shimmerView.setContent {
            renderPaymentMethods()
        }

        (binding as FragmentPaymentMethodBinding).paymentMethodsComposeView
            .setListener(this)

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val context = requireContext()
        val defaultData = ApiData.loadDefaultData(context)
        val versionInfo = defaultData.api_version_info
        var paymentGatewaysUrl: String? = null
        // The gateway URL sits under two nullable levels; if either is missing, paymentGatewaysUrl
        // stays null and the !! below throws.
        if (versionInfo != null) {
            val apiWcGetPaymentGateways = versionInfo.api_ams_wc_get_payment_gateways
            if (apiWcGetPaymentGateways != null) {
                paymentGatewaysUrl = apiWcGetPaymentGateways.apiUrl
            }
        }

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val context2 = requireContext()
        val shippingResponse = ApiData.loadShippingMethodResponse(context2)
        val methodId = shippingResponse?.method_id
        val methodInstanceId = shippingResponse?.id
        // A null shipping response yields "shipping_method=null:null"; with method_id flat_rate
        // and id 2 the URL ends in ?shipping_method=flat_rate:2.
        val queryParam = "shipping_method=$methodId:$methodInstanceId"
        val fullUrl = "${paymentGatewaysUrl!!}?$queryParam"
        val viewModelInstance = getViewModel() as PaymentsViewModel
        // The job runs in the view model's scope, while the observer below is bound to the view
        // lifecycle owner and stops receiving once the view is destroyed.
        viewModelInstance.viewModelScope.launch(
            block = { PaymentMethodsJob(viewModelInstance, fullUrl).run() }
        )

        (getViewModel() as PaymentsViewModel).paymentMethods.observe(
            getViewLifecycleOwner(),
            Observer { resource ->
                if (resource is Resource.ApiError<*>) {
                    val message = getString(R.string.some_error_occured)
                    // isAdded is checked inside the callback, so requireContext is never called on
                    // a detached fragment.
                    LanguageUtils.translate(message) { if (isAdded) Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
                } else if (resource is Resource.Success<*>) {
                    val shimmer = (binding as FragmentPaymentMethodBinding).shimmerView
                    shimmer.setVisibility(View.GONE)
                    paymentMethods.addAll(resource.value as Collection<PaymentMethodResponse>)
                    val items = ArrayList<PaymentMethodItem>()
                    for (response in resource.value as List<PaymentMethodResponse>) {
                        val item = PaymentMethodItem()
                        // The item id is the response id as a string; onPaymentMethodSelected
                        // matches picked items back to responses by this value.
                        item.id = response.id.toString()
                        val responseTitle = response.title ?: ""
                        // HTML markup in titles is converted to plain text, and a null title
                        // becomes an empty string first.
                        val plainTitle = Html.fromHtml(responseTitle, 63).toString()
                        item.title = plainTitle
                        // A null enabled flag counts as disabled, so that method stays in
                        // paymentMethods but is never shown.
                        val enabled = response.enabled ?: false
                        if (enabled) {
                            items.add(item)
                        }
                    }
                    val style = PaymentMethodsStyle()
                    style.themeColor = ThemeColors.defaultTextColor
                    // Only the first colour of the button gradient is used; with no gradient or an
                    // empty colour list, gradientColors is left unset here.
                    val gradient = AppTheme.buttonColor
                    if (gradient != null) {
                        val colors = gradient.colors
                        if (colors != null && !colors.isEmpty()) {
                            style.gradientColors = colors.first()
                        }
                    }
                    val continueLabel = getString(R.string.continue_)
                    // The translated label is written into the same style object that
                    // setPaymentMethods receives next.
                    LanguageUtils.translate(continueLabel) { style.continueText = it }
                    (binding as FragmentPaymentMethodBinding).paymentMethodsComposeView
                        .setPaymentMethods(items, style)
                } else {
                    // Any value that is neither ApiError nor Success, null included, gets the same
                    // translated error toast.
                    val message = getString(R.string.some_error_occured)
                    LanguageUtils.translate(message) { if (isAdded) Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
                }
            }
        )
    }

    /**
     * showNoInternet and showPaymentMethods are exact opposites, swapping which of the no-internet
     * image and the payment list is visible.
     */
    override fun showNoInternet() {
        val noInternetImage = (binding as FragmentPaymentMethodBinding).ivNoInternet
        noInternetImage.setVisibility(View.VISIBLE)
        val paymentMethodsView = (binding as FragmentPaymentMethodBinding).paymentMethodsComposeView
        paymentMethodsView.setVisibility(View.GONE)
    }

    override fun onPaymentMethodSelected(item: PaymentMethodItem?) {
        val id = item?.id
        // A null item gives a null id that matches no response; the loop does not break, so if
        // several responses share the id, the last one wins.
        for (methodResponse in this.paymentMethods) {
            val methodId = methodResponse.id
            if (methodId == id) {
                this.selectedPaymentMethod = methodResponse
            }
        }
        // With no selection the checkout button plays the error animation and nothing is saved or
        // opened.
        if (this.selectedPaymentMethod == null) {
            val animation = AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.error_animation
            )
            (binding as FragmentPaymentMethodBinding).btnCheckout.startAnimation(animation)
        } else {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val context = requireContext()
            val selectedMethod = selectedPaymentMethod!!
            // The whole response is stored as Gson JSON under payment_method_response; apply
            // writes asynchronously, and OrderPaymentFragment is shown right after.
            val json = Gson().toJson(selectedMethod)
            val prefs = context.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
            val editor = prefs.edit()
            editor.putString("payment_method_response", json)
            editor.apply()
            val orderPaymentFragment = OrderPaymentFragment()
            showFragment(orderPaymentFragment)
        }
    }

    fun onRefresh() {
    }

    override fun onSearchClose() {
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {
    }

    override fun onLeftButtonClick(backAction: AMSTitleBar.LeftButton) {
        val activity = activity
        // Back goes through the activity's back dispatcher, so the same handling as the system
        // back button applies; when detached it does nothing.
        if (activity != null) {
            val dispatcher = activity.onBackPressedDispatcher
            if (dispatcher != null) {
                dispatcher.onBackPressed()
            }
        }
    }

    override fun showPaymentMethods() {
        val noInternetImage = (binding as FragmentPaymentMethodBinding).ivNoInternet
        noInternetImage.setVisibility(View.GONE)
        val paymentMethodsView = (binding as FragmentPaymentMethodBinding).paymentMethodsComposeView
        paymentMethodsView.setVisibility(View.VISIBLE)
    }

    // Shimmer placeholder list shown while the payment methods load
    @Composable
    fun renderPaymentMethods() {
        val onSurface = ThemeColors.getOnSurfaceColor()
        val surface = ThemeColors.getSurfaceColor()
        val outline = ThemeColors.getBorderColor()
        Box(modifier = Modifier.background(surface)) {
            // Five fixed entries feed ProductListLazyLambda; remember is keyed on this list and
            // both colours, so the content lambda is rebuilt when any key changes.
            val shimmerItems = mutableStateListOf(48, 125, 41, 209, 115)
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                content = remember(shimmerItems, onSurface, outline) {
                    ProductListLazyLambda(shimmerItems, onSurface, outline)
                }
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
