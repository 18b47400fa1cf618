/*
 * Shows the details of one order: it builds its view binding by hand, reads an "is_iap" flag from
 * its arguments, then fills every panel each time the activity-scoped CreateOrderViewModel
 * publishes an order result. Data moves from createOrderResult through the observer in
 * onViewCreated, which sets colors, status, date, payment method, addresses and note, then calls
 * setupLineItems for the product list and setTotals for the price block, and finally configures
 * the pay button. getViewBinding must have succeeded before onViewCreated, because every step
 * reads views through getBinding(). Theme-dependent colors are fixed when the fragment is
 * constructed, and each emission restyles and refills the same views.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiInterface
import app.base.BaseFragment
import com.obvomex.baselibrary.button.ButtonState
import app.checkout.OrderedProductsAdapter
import app.color.ColorUtils
import app.databinding.FragmentOrderDetailsBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.obtanix.android.network.models.settings.SettingsData
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.repository.MyOrdersRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import q6.AppUtils
import app.viewmodel.BaseViewModel
import app.viewmodel.CreateOrderViewModel
import com.obvomex.baselibrary.button.AMSButtonComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import java.text.SimpleDateFormat

class OrderDetailsFragment : BaseFragment<BaseViewModel, FragmentOrderDetailsBinding, MyOrdersRepository>(), TitleBarListener {


    /**
     * These property initializers run once when the fragment instance is constructed, so the theme
     * in effect at that moment decides the colors for the whole life of this instance.
     */
    private val backgroundColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey30 else ThemeColors.grey249
    private  val textColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    private val placeholderTextColor = ThemeColors.getPlaceholderTextColor()
    /**
     * activityViewModels shares the view model with the hosting activity, so the order shown is
     * whatever result that shared instance publishes, not something this fragment loads itself.
     */
    private val orderViewModel: CreateOrderViewModel by activityViewModels()
    private val cartBackGroundColor =   if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.black else ThemeColors.white
    /**
     * Unlike the colors above, the card drawable is chosen from ThemeHelper.themeMode rather than
     * ThemeColors.theme; it is applied as the background of every card panel in the observer.
     */
    private val cartBackGroundResource =  if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) R.drawable.cart_products_background_dark  else R.drawable.cart_products_background

    /**
     * The layout is inflated with attachToRoot false, so the view is returned unattached and the
     * fragment machinery adds it to the container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOrderDetailsBinding {
        val view = inflater.inflate(R.layout.fragment_order_details, container, false)

        // Every child view is required; the id of the first missing one is reported
        var id = R.id.ams_title_bar
        // id is updated before each lookup, so when a lookup returns null, return@run leaves the
        // block with id still naming that view and execution falls through to the throw below; for
        // example, if tv_date is absent, id is R.id.tv_date when the block exits.
        run {
            val titleBar = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as AMSTitleBar? ?: return@run
            id = R.id.btn_pay
            val btnPay = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as AMSButtonComposeView? ?: return@run
            // The root is cast to RelativeLayout without a check, and the same object is passed to
            // the binding twice, once as its root and once as rl.
            val rl = view as RelativeLayout
            id = R.id.rl_billing_details
            val rlBillingDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.rl_order_details
            val rlOrderDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.rl_order_note
            val rlOrderNote = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.rl_price
            val rlPrice = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.rl_product_details
            val rlProductDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.rl_shipping_details
            val rlShippingDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RelativeLayout? ?: return@run
            id = R.id.rv_product_details
            val rvProductDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as RecyclerView? ?: return@run
            id = R.id.tv_billing_details
            val tvBillingDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_billing_details_text
            val tvBillingDetailsText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_date
            val tvDate = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_date_text
            val tvDateText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_discount
            val tvDiscount = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_discount_amount
            val tvDiscountAmount = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_order_id
            val tvOrderId = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_order_id_number
            val tvOrderIdNumber = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_order_notes
            val tvOrderNotes = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_order_notes_text
            val tvOrderNotesText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_payment_method
            val tvPaymentMethod = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_payment_method_text
            val tvPaymentMethodText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_payment_status
            val tvPaymentStatus = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_payment_status_text
            val tvPaymentStatusText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_price_details
            val tvPriceDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_shipping
            val tvShipping = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_shipping_amount
            val tvShippingAmount = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_shipping_details
            val tvShippingDetails = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_shipping_details_text
            val tvShippingDetailsText = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_subtotal
            val tvSubtotal = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_subtotal_amount
            val tvSubtotalAmount = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_tax
            val tvTax = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_tax_amount
            val tvTaxAmount = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_total
            val tvTotal = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.tv_total_amount
            val tvTotalAmount = androidx.viewbinding.ViewBindings.findChildViewById(view, id) as TextView? ?: return@run
            id = R.id.vw_separator
            // The separator is only checked for presence; it is not passed into the binding.
            androidx.viewbinding.ViewBindings.findChildViewById<View>(view, id) ?: return@run
            // Reached only when every lookup succeeded; this return leaves getViewBinding
            // directly, so the throw below never runs on success.
            return FragmentOrderDetailsBinding(
                rl, titleBar, btnPay, rl,
                rlBillingDetails, rlOrderDetails, rlOrderNote, rlPrice,
                rlProductDetails, rlShippingDetails, rvProductDetails, tvBillingDetails, tvBillingDetailsText,
                tvDate, tvDateText, tvDiscount, tvDiscountAmount, tvOrderId,
                tvOrderIdNumber, tvOrderNotes, tvOrderNotesText, tvPaymentMethod, tvPaymentMethodText,
                tvPaymentStatus, tvPaymentStatusText, tvPriceDetails, tvShipping, tvShippingAmount,
                tvShippingDetails, tvShippingDetailsText, tvSubtotal, tvSubtotalAmount, tvTax,
                tvTaxAmount, tvTotal, tvTotalAmount
            )
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only the base view model is requested here; the order data itself comes from orderViewModel.
     */
    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * Each read of navigator builds a new ApiInterface and MyOrdersRepository, passing this
     * fragment's disposables to ServiceLocator.createApi.
     */
    override val navigator: MyOrdersRepository get() {
        val api = ServiceLocator.createApi(disposables) as ApiInterface
        return MyOrdersRepository(api)
    }

    override fun onSearchClick() {
    }

    override fun onRightButtonClick(action: AMSTitleBar.RightButton) {
    }

    /**
     * Of the title bar callbacks, only the left button does anything; it hands the action and this
     * fragment to setTitleBarButton.
     */
    override fun onLeftButtonClick(action: AMSTitleBar.LeftButton) {
        setTitleBarButton(action, this)
    }

    override fun onSearchTextChanged(textValue: String) {
    }

    override fun onSearchClose() {
    }


    /**
     * Stays false unless the arguments carry an "is_iap" entry; it is read in onViewCreated and
     * again inside the observer, so it must be set before the first result arrives.
     */
    var isIap = false;





    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // With no arguments, or no "is_iap" key, isIap keeps its current value; any exception
        // while reading is printed and otherwise ignored.
        arguments?.let {

            try {
                if(it.containsKey("is_iap")){
                    isIap = it.getBoolean("is_iap")

                }
            }catch (e:Exception){
                e.printStackTrace()
            }

        }

        // The heading is filled from a translation callback, so it appears whenever LanguageUtils
        // delivers the translated text, not necessarily before the method continues.
        getBinding().titleBar.setTitleBarListener(this)
        LanguageUtils.translateFromEnglish(resources.getString(R.string.myOrdersDetails)) {
            getBinding().titleBar.setTitleBarHeading(it)
        }


        // The observer is bound to viewLifecycleOwner, so it stops receiving results once this
        // fragment's view is destroyed; everything below runs again for each new result.
        orderViewModel.createOrderResult.observe(viewLifecycleOwner) { result ->


            getBinding().rl.setBackgroundColor(ColorUtils.toArgb(backgroundColor))
            getBinding().rlOrderDetails.setBackgroundColor(ColorUtils.toArgb(cartBackGroundColor))
            getBinding().rlOrderDetails.setBackgroundResource(cartBackGroundResource)

            // Color scheme: label views get placeholderTextColor and value views get textColor; in
            // the shipping, billing and notes pairs that is the ...Text view for the placeholder
            // color and the plain view for textColor.
            getBinding().tvOrderId.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvOrderIdNumber.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().tvPaymentStatus.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvPaymentStatusText.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().tvPaymentMethod.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvPaymentMethodText.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().tvDate.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvDateText.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().rlBillingDetails.setBackgroundResource(cartBackGroundResource)
            getBinding().rlShippingDetails.setBackgroundResource(cartBackGroundResource)

            getBinding().tvShippingDetailsText.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvShippingDetails.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().tvBillingDetailsText.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvBillingDetails.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().rlProductDetails.setBackgroundResource(cartBackGroundResource)
            getBinding().rlOrderNote.setBackgroundResource(cartBackGroundResource)

            getBinding().tvOrderNotesText.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvOrderNotes.setTextColor( ColorUtils.toArgb(textColor))

            getBinding().rlPrice.setBackgroundResource(cartBackGroundResource)

            getBinding().tvSubtotal.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvShipping.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvSubtotalAmount.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvDiscount.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvDiscountAmount.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvTotal.setTextColor( ColorUtils.toArgb(textColor))
            getBinding().tvShippingAmount.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvTax.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvTaxAmount.setTextColor( ColorUtils.toArgb(placeholderTextColor))
            getBinding().tvPriceDetails.setTextColor( ColorUtils.toArgb(textColor))
            getBinding().tvTotalAmount.setTextColor( ColorUtils.toArgb(textColor))


            // Translated asynchronously like the other headings, so the text is set when the
            // callback runs.
            LanguageUtils.translateFromEnglish(getString(R.string.price_details)) {
                getBinding().tvPriceDetails.text = it
            }

            // The numeric id is prefixed with a hash sign, e.g. id 1234 is shown as "#1234".
            getBinding().tvOrderIdNumber.text = "#${result.id}"
            // A null status is translated as an empty string; replaceFirstChar upper-cases only
            // the first character, e.g. "pending" becomes "Pending".
            LanguageUtils.translate(result.status ?: "") {
                getBinding().tvPaymentStatusText.text = it.replaceFirstChar(Char::uppercase)
            }
            // The comparison is exact and case-sensitive, so any value other than "completed",
            // including null, turns the status text red; otherwise it keeps textColor from above.
            if(result.status!="completed"){
                getBinding().tvPaymentStatusText.setTextColor( requireContext().getColor(R.color.my_red))
            }
            // A null or empty status clears the text; a non-empty one is translated and written
            // with the same capitalization as above.
            if (!result.status.isNullOrEmpty()){
                LanguageUtils.translate(result.status ?: "") {
                    getBinding().tvPaymentStatusText.text = it.replaceFirstChar(Char::uppercase)
                }
            }else{
                getBinding().tvPaymentStatusText.text = ""
            }


            // The input must match yyyy-MM-dd'T'HH:mm:ss; the output shows the day without
            // padding, the full month name in the default locale, the year and 24-hour time. A
            // null date_created becomes the string "null", parse throws, and the catch leaves the
            // date text unchanged.
            try {
                var dfDate =
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(result.date_created.toString())

                var sdFm = SimpleDateFormat("d MMMM yyyy, HH:mm")
                var date: String = sdFm.format(dfDate!!)

                LanguageUtils.translate(date) {
                    getBinding().tvDateText.text = it
                }
            } catch (e: Exception) {
                System.out.print("-------Date Exception in MyOrdersAdapter--------")
            }

            // A missing payment method title shows as an empty string.
            getBinding().tvPaymentMethodText.text = result.payment_method_title ?: ""

            // The product list adapter is only built when there are line items; with none, the
            // RecyclerView keeps whatever adapter it already had.
            if (!result.line_items.isNullOrEmpty()) {
                if(isIap){
                    setupLineItems(result)
                }
                else{
                    setupLineItems(result)
                }

            }


            // Billing text is built as "first last" on one line, then company, email and phone
            // each on their own line when non-empty. The address parts, joined by spaces, are
            // added only when address_1 is non-empty.
            if (result.billing != null) {
                var build = StringBuilder().append("${result.billing?.first_name} ").append("${result.billing?.last_name}\n")

                if(!result.billing?.company.isNullOrEmpty()){
                    build = build.append("${result.billing?.company}\n")
                }
                if(!result.billing?.email.isNullOrEmpty()){
                    build = build.append("${result.billing?.email}\n")
                }
                if(!result.billing?.phone.isNullOrEmpty()){
                    build = build.append("${result.billing?.phone}\n")
                }
                if(!result.billing?.address_1.isNullOrEmpty()){
                    build = build.append("${result.billing?.address_1} ")
                        .append("${result.billing?.address_2} ")
                        .append("${result.billing?.city} ")
                        .append("${result.billing?.state} ")
                        .append("${result.billing?.country} ")
                        .append("${result.billing?.postcode}")
                }



                getBinding().tvBillingDetailsText.text = build.toString()
            }
            // Shipping text follows the same layout as billing; when shipping is null the whole
            // shipping panel is hidden instead.
            if (result.shipping != null) {
                var build = StringBuilder().append("${result.shipping?.first_name} ")
                    .append("${result.shipping?.last_name}\n")

                if(!result.shipping?.company.isNullOrEmpty()){
                    build = build.append("${result.shipping?.company}\n")
                }
                build = build.append("${result.billing?.phone}\n")
                if(!result.shipping?.address_1.isNullOrEmpty()){
                    build = build.append("${result.shipping?.address_1} ")
                        .append("${result.shipping?.address_2} ")
                        .append("${result.shipping?.city} ")
                        .append("${result.shipping?.state} ")
                        .append("${result.shipping?.country} ")
                        .append("${result.shipping?.postcode}")
                }

                getBinding().tvShippingDetailsText.text = build.toString()
            }else{
                getBinding().rlShippingDetails.visibility = View.GONE
            }

            // A non-empty customer note is shown as is; a null or empty note hides the note panel.
            if (!result.customer_note.isNullOrEmpty()) {
                 getBinding().tvOrderNotesText.text = result.customer_note
            }else{
                getBinding().rlOrderNote.visibility = View.GONE
            }


            setTotals(result)



            // The button is reconfigured on every emission: a new ButtonState with the translated
            // "pay" label and a new click listener.
            val button = getBinding().btnPay

// Set button state once
            val state =  ButtonState()
            state.text = button.resources.getString(R.string.pay)

            button.setButtonState(state)
            // The listener is given the current order, this fragment and the button, so a later
            // emission replaces it with one holding the newer order.
            button.setOnClickListener(OrderPaymentClickListener(result,this,button))



            // The pay button is shown only for pending orders
            button.visibility =  if (result.status?.lowercase() == "pending") {
                View.VISIBLE
            } else if (
                result.status?.lowercase() == "processing" ||
                result.status?.lowercase() == "on-hold" ||
                result.status?.lowercase() == "completed" ||
                result.status?.lowercase() == "cancelled" ||
                result.status?.lowercase() == "refunded" ||
                result.status?.lowercase() == "failed" ||
                result.status?.lowercase() == "trash"
            ) {
                View.GONE
            } else {
                View.GONE
            }


              // For in-app-purchase orders the shipping panel is hidden whatever the shipping
              // data, and the totals are filled in again.
              if (isIap){
                  getBinding().rlShippingDetails.visibility = View.GONE
                  setTotals(result)
            }







        }

        // Runs once per onViewCreated, outside the observer, so the payment method label is set
        // even before any result arrives.
        LanguageUtils.translateFromEnglish(getString(R.string.payment_method)) {
            getBinding().tvPaymentMethod.text = it
        }
    }




    /**
     * Assigned only by setupLineItems; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter : OrderedProductsAdapter
    /**
     * Requires non-null line_items and currency_symbol; the !! operators throw
     * NullPointerException otherwise. Each call builds a fresh adapter, and its callback opens a
     * WriteReviewFragment with the clicked product id under "product_id".
     */
    fun setupLineItems(result: CreateOrderResponse) {
        mAdapter = OrderedProductsAdapter(
            result.line_items!!,
            requireContext(),
            result.currency_symbol!!,
            true
        ) { prodId ->
            val writeReviewFragment = WriteReviewFragment()
            val args = Bundle().apply {
                putString("product_id", prodId)
            }
            writeReviewFragment.arguments = args
            showFragment(writeReviewFragment)
        }

        getBinding().rvProductDetails.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified this is needed because inside apply, this refers to the RecyclerView,
            // not the fragment.
            adapter = this@OrderDetailsFragment.mAdapter
        }
    }


    @SuppressLint("SetTextI18n")
    fun setTotals(result: CreateOrderResponse){
        var subTotal = 0.0
        if (!result.total.isNullOrEmpty()){
            subTotal = result.total?.toDouble() ?: 0.0
        }
        if (!result.shipping_total.isNullOrEmpty()){
            subTotal = subTotal.minus(result.shipping_total?.toDouble() ?: 0.0)
        }
        if (!result.total_tax.isNullOrEmpty()){
            subTotal = subTotal.minus(result.total_tax?.toDouble() ?: 0.0)
        }
        if (!result.discount_total.isNullOrEmpty()){
            subTotal = subTotal.plus(result.discount_total?.toDouble() ?: 0.0)
        }



        // ApiData.instance is created on demand before the settings are loaded; a null settings
        // result makes the !! throw.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val apiData: SettingsData = ApiData.loadSettingsData(requireContext())!!
        // The subtotal is passed as Double.toString, e.g. 100.0 becomes "100.0", and the currency
        // symbol is HTML-decoded first, e.g. "&amp;" becomes "&".
        getBinding().tvSubtotalAmount.text = apiData.let {
            AppUtils.formatWithCurrency(subTotal.toString(),
                it, Html.fromHtml(result.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString())
        }


         // Discount, shipping, tax and total use the raw field strings and the undecoded
         // currency_symbol; each formatted string is then rendered as HTML. A null currency_symbol
         // throws at the !! here.
         getBinding().tvDiscountAmount.text=Html.fromHtml(
            AppUtils.formatCurrency(result.discount_total, apiData,
                result.currency_symbol!!
            ), Html.FROM_HTML_MODE_COMPACT)

          getBinding().tvShippingAmount.text=Html.fromHtml(
            AppUtils.formatCurrency(result.shipping_total, apiData,
                result.currency_symbol!!
            ), Html.FROM_HTML_MODE_COMPACT)

          getBinding().tvTaxAmount.text=Html.fromHtml(
            AppUtils.formatCurrency(result.total_tax, apiData,
                result.currency_symbol!!
            ), Html.FROM_HTML_MODE_COMPACT)

          getBinding().tvTotalAmount.text=Html.fromHtml(
            AppUtils.formatCurrency(result.total, apiData,
                result.currency_symbol!!
            ), Html.FROM_HTML_MODE_COMPACT)
    }






    companion object {
        private val placeholderIndex = 0
    }
}
