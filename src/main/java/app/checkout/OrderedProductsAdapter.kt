package app.checkout

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.order.LineItem
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.UiUtils
import logging.Logger2
import q6.AppUtils
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import java.math.BigDecimal

/**
 * Adapter for displaying a list of ordered products in a RecyclerView.
 *
 * Inflates and binds `ordered_products_list_background` items, wiring product metadata, pricing,
 * thumbnails, quantity, and click listeners on the rating bar and the item root. Uses `ApiData`
 * settings for currency formatting and reads the theme `ThemeColors` for colors.
 *
 * @param items mutable list of `LineItem` to display.
 * @param context Android context used for image loading and settings.
 * @param currency string passed to the price formatting.
 * @param showRatings controls visibility of the rating bar and separators.
 * @param onNameSelected callback receiving a string.
 */
class OrderedProductsAdapter(
    val items: ArrayList<LineItem>,
    val context: Context,
    val currency: String,
    val showRatings: Boolean,
    @JvmField val onNameSelected: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** ViewHolder that holds view references for an ordered product item. */
    inner class ProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder rather than on every bind, so the
         * ordered_products_list_background layout must contain all of these ids.
         */
        val productName: TextView = itemView.findViewById(R.id.tv_product_name)
        val variations: TextView = itemView.findViewById(R.id.tv_product_variations)
        val productImage: ImageView = itemView.findViewById(R.id.img_product_image)
        val quantity: TextView = itemView.findViewById(R.id.tv_product_quantity)
        val cost: TextView = itemView.findViewById(R.id.tv_product_cost)
        val ratingBar: RatingBar = itemView.findViewById(R.id.rb_product_rating)
        val separator: View = itemView.findViewById(R.id.vw_separator)
        val root: View = itemView.findViewById(R.id.order_product_root)
    }

    // theme-aware primary text color (white for dark theme, dark gray for light theme).
    val primaryTextColor: Color = when(ThemeColors.theme){
        // Read once when the adapter is constructed, so a later theme change does not recolor rows
        // from this adapter instance.
        AppTheme.ThemeMode.DARK -> ThemeColors.white
        else -> ThemeColors.grey31
    }

    // theme-aware secondary text color (light gray for dark theme, mid gray for light theme).
    val secondaryTextColor: Color = when(ThemeColors.theme){
        // Fixed at construction like primaryTextColor, so both colors always come from the same
        // theme.
        AppTheme.ThemeMode.DARK -> ThemeColors.grey82
        else -> ThemeColors.grey176
    }

    /** Returns the number of ordered product items in the adapter. */
    override fun getItemCount(): Int = items.size

    /**
     * Binds data and behaviors to a `ProductViewHolder`.
     *
     * Populates product name, variations, price, thumbnail, quantity, and sets the click
     * listeners. Handles optional variations text and image loading with translations.
     *
     * @param holder the ViewHolder instance to bind.
     * @param position index of the item to bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from e(), so this cast holds; any other holder type would throw
        // ClassCastException.
        val lineItemHolder = holder as ProductViewHolder
        val item = items[position]

        //base text colors from theme (primary / secondary).
        val secondaryColor = secondaryTextColor.toArgb()
        val primaryColor = primaryTextColor.toArgb()

        // apply base colors to views (secondary for metadata, primary for names/costs).
        lineItemHolder.variations.setTextColor(secondaryColor)
        lineItemHolder.productName.setTextColor(primaryColor)
        lineItemHolder.cost.setTextColor(primaryColor)
        //load the item's image when it has a source, otherwise load the order thumbnail.

        if(item.image?.src != null)
            // The null check above means the empty-string fallback is never used on this path.
            UiUtils.loadImageWithShimmer(context, item.image?.src ?:"", lineItemHolder.productImage)
        // This load runs only when there is no src and targets the same ImageView.
        else
            UiUtils.loadImageWithShimmer(context, item.ams_order_thumbnail, lineItemHolder.productImage)

        // Makes sure a shared ApiData instance exists before settings are read through it.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val setting = ApiData.loadSettingsData(context)

        //format price/subtotal into plain decimal string using settings and currency.
        val totalString = item.subtotal.trim()
        // An empty or whitespace-only subtotal shows "0.00" without formatting, and a non-numeric
        // one falls back to "0.00". For example, " 12.50 " trims to "12.50", and toPlainString
        // turns "1E+3" into "1000" before currency formatting.
        val unitPriceString = try {
            if (totalString.isNotEmpty()) {
                AppUtils.formatWithCurrency(BigDecimal(totalString).toPlainString(), setting, currency)
            } else "0.00"
        } catch (e: NumberFormatException) {
            Logger2.logError("PriceError", "Invalid number format for total: ${item.total}", e)
            "0.00"
        }

        //display formatted price in cost TextView.
        lineItemHolder.cost.text = Html.fromHtml(unitPriceString, Html.FROM_HTML_MODE_COMPACT)

        //show parent name when available, otherwise show product name.
        lineItemHolder.productName.tag = item
        if(item.parent_name.isNullOrEmpty()){
            // The untranslated name is shown immediately, and the callback overwrites it when the
            // translation arrives.
            lineItemHolder.productName.text = item.name
            val productName = item.name
            LanguageUtils.translate(productName) { if (lineItemHolder.productName.tag === item) ProductNameSetter(lineItemHolder)(it) }
        }
        else{
            lineItemHolder.productName.text = item.parent_name
            val productName = item.parent_name
            LanguageUtils.translate(productName) { if (lineItemHolder.productName.tag === item) ProductParentNameSetter(lineItemHolder)(it) }
        }


        //process meta_data for variations: skip keys starting with "_" and build display string.
        var variations = ""
        val metaData = item.meta_data
        if (metaData != null && metaData.isNotEmpty()) {
            // Keys starting with "_" are skipped. For example, keys [_sku, Color, Size] with
            // values Red and L give "Color: Red,Size: L", with no space after the comma.
            for ((index, metaItem) in metaData.withIndex()) {
                if(metaItem.display_key.startsWith("_"))
                    continue
                try {
                    // A comma is added only after something has been appended, so skipped leading
                    // keys never leave a leading comma.
                    if (index < metaData.size && variations.isNotEmpty()) variations += ","

                    variations += "${metaItem.display_key}: ${metaItem.display_value}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        //hide variations view if empty, otherwise show and request translation.
        if(variations.isEmpty()){
            lineItemHolder.variations.visibility = View.GONE
        } else {
            // The raw variations text stays visible until ProductVariationsSetter replaces it with
            // the translation.
            lineItemHolder.variations.visibility = View.VISIBLE
            lineItemHolder.variations.text = variations
            LanguageUtils.translate(variations) { if (lineItemHolder.productName.tag === item) ProductVariationsSetter(lineItemHolder)(it) }
        }

        // show quantity
        val quantity = item.quantity.toString()
        lineItemHolder.quantity.text = quantity
        //show or hide rating and separator based on 'showRatings'.

        val rating = lineItemHolder.ratingBar
        val separator = lineItemHolder.separator
        if(showRatings) {
            // When ratings are shown, only the first row hides its separator.
            if (position == 0)
                separator.visibility = View.GONE
            else
                separator.visibility = View.VISIBLE
            separator.setBackgroundColor(ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey207).toArgb())
        }
        else {
            separator.visibility = View.GONE
            rating.visibility = View.GONE

        }

        //check global setting for enabling review/rating and hide rating if disabled.
        val enableReview = setting?.firstOrNull {
            // The rating stays visible only when this value is exactly "yes". A null settings list
            // or a missing entry hides it.
            it.id == "woocommerce_enable_review_rating"
        }?.value

        if(enableReview != "yes")
            rating.visibility = View.GONE

        //wire click listeners on the rating bar and the item root.
        rating.setOnClickListener(
            ProductLineItemClickListener(setting, this, item)
        )
        // New listeners are built on every bind, so a recycled view always acts on the item it
        // currently shows.
        val clickListener = ProductLineItemTapListener(setting, this, item)
        lineItemHolder.root.setOnClickListener(clickListener)
    }

    /**
     * Creates a new `ProductViewHolder` by inflating the product list item layout. Called by the
     * RecyclerView when a new view holder is required.
     *
     * @param parent the parent view group in which the ViewHolder's view will be added.
     * @return a ProductViewHolder wrapping the inflated ordered product list item view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because the RecyclerView attaches the view itself. Passing parent
        // still lets the layout params resolve.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ordered_products_list_background, parent, false)
        return ProductViewHolder(itemView)
    }
}
