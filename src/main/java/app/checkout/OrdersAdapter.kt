/*
 * Binds paged order records to list rows. Each row shows the order number, a translated date and
 * status, a currency-formatted total, a nested list of line items, and a pay button that appears
 * only for pending orders. Colors and row backgrounds follow the light or dark theme. Translation
 * results arrive through callbacks, so each row tags its number view with the bound order and
 * ignores results meant for an earlier order. When billing is ready and an order has one line
 * item, a coroutine is launched on the adapter's IO scope; loadSkuPrice turns the billing client's
 * callback queries into suspending calls.
 */
package app.checkout

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.BaseApplication
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.order.CreateOrderResponse
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import q6.AppUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.obvomex.baselibrary.button.AMSButtonComposeView
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Lists orders and reports row taps and pay taps through onPurchaseResult, in both cases with
 * success false and refreshOrderJSON the adapter's isProcessing (the order was bought in-app).
 */
class OrdersAdapter(private val context: Context,
                    @JvmField val onPurchaseResult: (CreateOrderResponse, success: Boolean, refreshOrderJSON: Boolean) -> Unit
) : PagingDataAdapter<CreateOrderResponse, OrdersAdapter.OrderViewHolder>(OrderDiffCallback) {

    /**
     * Reassigned on every bind, so it refers only to the line-item adapter of the row bound most
     * recently.
     */
    private var lineItemsAdapter: OrderedProductsAdapter? = null
    @JvmField var isProcessing = false
    /**
     * Coroutines launched during binds run on the IO dispatcher; the SupervisorJob keeps one
     * failed child from cancelling the scope or its siblings.
     */
    @JvmField val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Theme colors are read from ThemeColors.themeMode once, when the adapter is created, so a
     * later theme switch shows only in a new adapter.
     */
    private val primaryColor: Color = if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) {
        ThemeColors.white
    } else {
        ThemeColors.grey31
    }

    private val secondaryColor: Color = if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) {
        ThemeColors.grey82
    } else {
        ThemeColors.grey176
    }

    private val titleColor: Color = ThemeColors.getPlaceholderTextColor()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.my_orders_background, parent, false)
        return OrderViewHolder(view)
    }

    /**
     * Colors, texts and visibility are set on every bind because rows are recycled and would
     * otherwise keep another order's state.
     */
    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val order: CreateOrderResponse? = getItem(position)

        holder.orderNumberView.setTextColor(primaryColor.toArgb())
        holder.orderDateView.setTextColor(secondaryColor.toArgb())
        holder.orderPriceView.setTextColor(primaryColor.toArgb())
        holder.orderStatusView.setTextColor(titleColor.toArgb())
        holder.separatorView.setBackgroundColor(ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey207).toArgb())

        // Unlike the color fields, the background is chosen at each bind, and from ThemeHelper's
        // mode rather than ThemeColors'.
        val backgroundResId = if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) {
            R.drawable.cart_products_background_dark
        } else {
            R.drawable.cart_products_background
        }
        holder.rootLayout.setBackgroundResource(backgroundResId)

        holder.orderNumberView.text = "#${order?.id}"
        // The tag records which order this holder shows now; the translation callbacks below
        // compare it by identity and drop results that arrive after the holder was rebound.
        holder.orderNumberView.tag = order

        try {
            // ApiData is created on first use if no instance exists yet; the store's date format
            // comes from its default data.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val date1 = ApiData.instance!!.loadDefaultData(context).date_format
            // The store format is converted from PHP date syntax, and the formatted date replaces
            // the fallback only once its translation returns.
            val modifiedDate = AppUtils.formatDate(order?.date_created, AppUtils.convertPhpDateFormat(date1.orEmpty()))

            // Until then a fallback shows: the text before "T" is parsed as year-month-day and
            // written as day, full month name and year, and a missing date or a parse failure
            // leaves it empty.
            val firstPart = order?.date_created?.split("T")?.get(0) ?: ""
            var finalDate = firstPart
            val input = SimpleDateFormat("yyyy-MM-dd")
            val output = SimpleDateFormat("d MMMM, yyyy")
            try {
                val oneWayTripDate = input.parse(firstPart) // parse input
                finalDate = output.format(oneWayTripDate!!)
            } catch (e: Exception) {
                finalDate = ""
                e.printStackTrace()
            }

            holder.orderDateView.text = finalDate
            LanguageUtils.translate(modifiedDate) { res -> if (holder.orderNumberView.tag === order) holder.orderDateView.text = res }
        } catch (exception: Exception) {
            print("-------Date Exception in MyOrdersAdapter--------")
        }

        // Any status other than exactly "completed", including a null order, turns the status red;
        // otherwise the color set above stays, so recycled rows lose the red.
        if (order?.status != "completed") {
            holder.orderStatusView.setTextColor(context.getColor(R.color.my_red))
        }
        // A non-empty status appears only once its translation arrives; an empty or missing status
        // clears the text at once.
        if (!order?.status.isNullOrEmpty()) {
            LanguageUtils.translate(order?.status ?: "") { res -> if (holder.orderNumberView.tag === order) holder.orderStatusView.text = res }
        } else holder.orderStatusView.text = ""

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val defaultData = ApiData.instance!!.loadSettingsData(context)

        // toPlainString writes the total without exponent notation, so 1E+3 becomes "1000" before
        // currency formatting.
        val totalPrice = order?.total?.toBigDecimal()?.toPlainString()
        // The price text is parsed as HTML, so markup or entities in it render. A null currency
        // symbol throws here, which also lets the lines below treat order as non-null.
        holder.orderPriceView.text = Html.fromHtml(
            AppUtils.formatWithCurrency(totalPrice.toString(), defaultData, order?.currency_symbol!!),
            Html.FROM_HTML_MODE_COMPACT
        )

        val billingClient = (context.applicationContext as BaseApplication).billingClient
        val itemCount = order.line_items
        val testScope = scope
        // The coroutine starts only when the billing client is connected and the order has exactly
        // one line item; a null list, no items or several items skip it.
        if (billingClient.isReady && itemCount != null && itemCount.size == 1) {
            testScope.launch(block = OrderPurchaseCoroutine(
                this,
                itemCount,
                billingClient
            ))
        }

        // Line items and the currency symbol must be non-null; the nested list gets a new adapter
        // and a vertical layout manager on each bind.
        lineItemsAdapter = OrderedProductsAdapter(order.line_items!!, context, order.currency_symbol!!, false, OrderResponseHandler(this, order))
        holder.productsView.layoutManager =
            LinearLayoutManager(holder.productsView.context, LinearLayoutManager.VERTICAL, false)
        holder.productsView.adapter = lineItemsAdapter

        // The row and the pay button get the same listener type with the same first argument.
        holder.rootLayout.setOnClickListener(OrderActionClickListener(0, this, order))

        val button = holder.payButton
        // The pay label is read from resources, translated from English, and handed to
        // ButtonTextBinder.
        LanguageUtils.translateFromEnglish(button.resources.getString(R.string.pay)) { translation ->
            ButtonTextBinder(button)(translation)
        }

        button.setOnClickListener(OrderActionClickListener(0, this, order))
        // The status is lowercased first, so "Pending" also shows the button; any other status
        // hides it and frees its space.
        button.visibility = if (order.status?.lowercase() == "pending") View.VISIBLE else View.GONE
    }

    companion object {
        private val OrderDiffCallback = object : DiffUtil.ItemCallback<CreateOrderResponse>() {
            override fun areItemsTheSame(
                oldItem: CreateOrderResponse,
                newItem: CreateOrderResponse
            ) =
                oldItem ==
                        newItem

            override fun areContentsTheSame(
                oldItem: CreateOrderResponse,
                newItem: CreateOrderResponse
            ) =
                oldItem.id ==
                        newItem.id
        }

        /**
         * Checks whether the product was purchased and, if so, returns its price.
         */
        suspend fun loadSkuPrice(adapter: OrdersAdapter, sku: String): Pair<Boolean, String?> {
            // The function suspends until the continuation given to ProductsCallback is resumed
            // with the in-app purchases, then looks for a purchase whose products include the
            // code.
            val productCode = sku
            val billingClient = (adapter.context.applicationContext as BaseApplication).billingClient
            val purchases: List<Purchase> = suspendCancellableCoroutine { continuation ->
                billingClient.queryPurchasesAsync("inapp", ProductsCallback(continuation))
            }
            val purchase = purchases.find { purchase ->
                purchase.products.contains(productCode)
            }
            // When nothing was bought, no product details are queried.
            if (purchase == null) {
                return Pair(false, null)
            }
            // Details are asked for that one code as an in-app product, again suspending until
            // SkuDetailsCallback resumes.
            val skuDetailsList = listOf(productCode)
            val skuDetailsBuilder = SkuDetailsParams.newBuilder()
            skuDetailsBuilder.setSkusList(skuDetailsList)
            skuDetailsBuilder.setType("inapp")
            val skuDetailsParams = skuDetailsBuilder.build()

            val skuDetails: List<SkuDetails> = suspendCancellableCoroutine { continuation ->
                (adapter.context.applicationContext as BaseApplication).billingClient
                    .querySkuDetailsAsync(skuDetailsParams, SkuDetailsCallback(continuation))
            }
            // The price is the store's formatted price string; if no returned details match, the
            // result is (true, null).
            val finalSku = skuDetails.find { it.sku == productCode }
            val price = finalSku?.price
            return Pair(true, price)
        }
    }

    /**
     * Views are looked up once per holder, so binds don't repeat findViewById; as an inner class
     * each holder keeps a reference to the adapter.
     */
    inner class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val orderNumberView: TextView = itemView.findViewById(R.id.tv_order_number)
        val orderDateView: TextView = itemView.findViewById(R.id.tv_order_date)
        val orderPriceView: TextView = itemView.findViewById(R.id.tv_order_price)
        val orderStatusView: TextView = itemView.findViewById(R.id.tv_order_status)
        val productsView: RecyclerView = itemView.findViewById(R.id.rl_order_products)
        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.cl_root)
        val payButton: AMSButtonComposeView = itemView.findViewById(R.id.btn_pay)
        val separatorView: View = itemView.findViewById(R.id.vw_separator)
    }
}
