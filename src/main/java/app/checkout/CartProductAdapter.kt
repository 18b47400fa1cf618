/*
 * Fills RecyclerView rows from a fixed list of cart items, showing each item's image, name,
 * attributes, price and quantity, plus delete, plus and minus buttons. A bind sets the raw texts
 * first, then starts background work: Coil image loading, and translation of the name and
 * attributes, either directly or after ML Kit language identification. Rows are recycled, so each
 * late result writes back only while the name view's tag is still the same item. Colors are fixed
 * when the adapter is built, while backgrounds and price markup read ThemeHelper.themeMode on
 * every bind. Click handling goes to listener objects that receive this adapter, the item and the
 * bind-time position.
 */
package app.checkout

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.settings.SettingsData
import app.language.AppTheme
import app.language.IdentifyFailureListener
import app.language.IdentifySuccessListener
import app.language.LanguageUtils
import app.language.ThemeColors
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.android.gms.common.internal.Preconditions
import androidx.core.content.res.ResourcesCompat
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentificationOptions
import q6.AppUtils
import java.math.BigDecimal

class CartProductAdapter(
    @JvmField val context: Context,
    val items: List<CartProductItem>,
    val onItemClick: (item: CartProductItem, isRemove: Boolean, itemPosition: Int, updateQuantity: Int) -> Unit
) : RecyclerView.Adapter<CartProductAdapter.ProductViewHolder>() {

    /**
     * Every color field is resolved once when the adapter is constructed, so a theme switch only
     * shows after a new adapter is built.
     */
    val nameColor: Color = ThemeColors.pickByTheme(
        ThemeColors.white,
        ThemeColors.grey26
    )

    val costColor: Color = ThemeColors.pickByTheme(
        ThemeColors.grey82,
        ThemeColors.grey176
    )

    val deleteTint: Color = ThemeColors.pickByTheme(
        ThemeColors.grey82,
        ThemeColors.grey176
    )

    val plusMinusTint: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
            ThemeColors.grey128
        } else {
            ThemeColors.grey26
        }

    val quantityColor: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) {
            ThemeColors.white
        } else {
            ThemeColors.quantityTextLight
        }

    /**
     * The list is read-only here, so the adapter must be replaced or notified from outside when
     * the cart changes.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // Every view below is written on every bind, because a recycled holder still shows the
        // previous item's values.
        val item = items[position]
        setPriceText(item, holder)

        q6.AppHelpers.loadImage(holder.productImage, item.imageUrl)

        //Automatic translation
        holder.productName.text = item.name
        // The tag is the identity marker that every translation callback in this method checks
        // with ===, including the one for the variations text.
        holder.productName.tag = item
        // The raw name is set first so a recycled row drops the previous item's text. The callback
        // overwrites it once the translation arrives, if the row still shows this item.
        LanguageUtils.translate(item.name) { translatedText ->
            if (holder.productName.tag === item) holder.productName.text = translatedText
        }
        // The name is captured now because the identification callback runs later, after this
        // method has returned.
        val sourceText: String = item.name
        // The Pair's first value decides whether to translate, and its second value is passed on
        // as the source language; false leaves the current text alone.
        fun handleTranslation(result: Pair<Boolean, String>) {
            val needsTranslation = result.first
            if (needsTranslation) {
                val lng = result.second
                // Translate from the identified language.
                LanguageUtils.translateFrom(item.name, lng) { translatedText ->
                    if (holder.productName.tag === item) holder.productName.text = translatedText
                }
            }
        }
        /*
         * Confidence threshold is set to 0.9, so language detection acts
         * only if its confidence is 0.9 or above.
         */
        val confidenceThreshold = 0.9f
        Preconditions.checkArgument(true, "Threshold value %f should be between 0 and 1", confidenceThreshold)
        // A new identifier client is created on each bind and closed by the complete listener,
        // which runs after either the success or the failure listener.
        val languageIdentifier = LanguageIdentification.getClient(
            LanguageIdentificationOptions.Builder().setConfidenceThreshold(confidenceThreshold).build()
        )
        // Success and failure both go to handleTranslation, so the Pair built by the listener
        // adapter alone decides what happens.
        languageIdentifier
            .identifyLanguage(sourceText)
            .addOnSuccessListener(IdentifySuccessListener { result: Pair<Boolean, String> ->
                handleTranslation(result)
            })
            .addOnFailureListener(IdentifyFailureListener { result: Pair<Boolean, String> ->
                handleTranslation(result)
            })
            .addOnCompleteListener { languageIdentifier.close() }

        // Colors are applied on each bind because the view holder does not keep them between
        // items.
        holder.productName.setTextColor(nameColor.toArgb())
        holder.productVariations.setTextColor(costColor.toArgb())
        holder.productQuantity.setTextColor(quantityColor.toArgb())
        holder.plusButton.setColorFilter(plusMinusTint.toArgb())
        holder.minusButton.setColorFilter(plusMinusTint.toArgb())
        holder.deleteButton.setColorFilter(deleteTint.toArgb())

        // The background follows ThemeHelper.themeMode, while the colors above follow ThemeColors.themeMode.
        holder.addToCartLayout.setBackgroundResource(
            if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) R.drawable.add_to_cart_page_dark else R.drawable.add_to_cart_page)

        // The shimmer drawable is only the loading placeholder; Coil swaps it for the image, or
        // for img_placeholder if the request fails.
        val shimmer = Shimmer.AlphaHighlightBuilder()
            .setDuration(1800L)
            .setBaseAlpha(0.7f)
            .setHighlightAlpha(0.6f)
            .setDirection(0)
            .setAutoStart(true)
            .build()
        val shimmerDrawable = ShimmerDrawable().apply { setShimmer(shimmer) }

        // Enqueue returns at once, and the request's target writes the result into productImage
        // when it completes.
        val imageLoader = Coil.imageLoader(holder.productImage.context)
        val requestBuilder = ImageRequest.Builder(holder.productImage.context)
        requestBuilder.data(item.imageUrl)
        requestBuilder.target(holder.productImage)
        requestBuilder.placeholder(shimmerDrawable)
        requestBuilder.error(ResourcesCompat.getDrawable(holder.productImage.resources, R.drawable.img_placeholder, null))
        // All four corner radii are 20, so every corner of the loaded image is rounded equally.
        requestBuilder.transformations(RoundedCornersTransformation(20f, 20f, 20f, 20f))
        imageLoader.enqueue(requestBuilder.build())

        // The raw attributes are shown first and replaced when the translation arrives, guarded by
        // the name view's tag.
        holder.productVariations.text = item.attributes
        //Automatic translation
        LanguageUtils.translate(item.attributes) { translatedText ->
            if (holder.productName.tag === item) holder.productVariations.text = translatedText
        }
        // The listener captures position at bind time, so it stays stale if rows shift without a
        // rebind.
        holder.deleteButton.setOnClickListener(CartItemClickListener(this, item, position))

        // VISIBLE has to be set explicitly, or a recycled row that was hidden for an item without
        // attributes stays hidden.
        if (item.attributes.isEmpty()) {
            holder.productVariations.visibility = View.GONE
        } else {
            holder.productVariations.visibility = View.VISIBLE
        }

        // Both quantity listeners receive the holder as well, so they can write to the row's own
        // views.
        holder.plusButton.setOnClickListener(
            QuantityIncrementClickListener(item, holder, this, position)
        )
        holder.minusButton.setOnClickListener(
            QuantityDecrementListener(item, holder, this, position)
        )
        holder.productQuantity.text = item.quantity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val layoutInflater = LayoutInflater.from(parent.context).inflate(R.layout.cart_product_list_background, parent, false)
        return ProductViewHolder(layoutInflater);
    }


    /**
     * Reads the currency symbol and settings through ApiData, then writes productCost as HTML: a
     * struck-through old price before the current price when an old price exists, otherwise the
     * current price alone in bold.
     */
    fun setPriceText(item: CartProductItem, holder: ProductViewHolder) {
        // This check runs before each ApiData load, so an instance exists before loadDefaultData
        // and loadSettingsData.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val metaData: DefaultData = ApiData.loadDefaultData(context)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settings: SettingsData? = ApiData.loadSettingsData(context)

        // fromHtml turns HTML entities in the stored symbol into characters, and a null symbol
        // becomes an empty string.
        val currencySymbol = Html.fromHtml(metaData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString()

        try {
            // An empty price string counts as 0.0 instead of being parsed.
            val price = if (item.price.isNotEmpty()) AppUtils.parsePrice(item.price, settings, currencySymbol) else 0.0
            val regularPrice = if (item.oldPrice.isNotEmpty()) AppUtils.parsePrice(item.oldPrice, settings, currencySymbol) else 0.0

            // Going through BigDecimal avoids scientific notation: a price of 1.0E7 becomes
            // "10000000" before it is formatted with the currency.
            val priceText = AppUtils.formatWithCurrency(BigDecimal(price.toString()).toPlainString(), settings, currencySymbol)
            val regularPriceText = AppUtils.formatWithCurrency(BigDecimal(regularPrice.toString()).toPlainString(), settings, currencySymbol)
            // Any non-zero parsed old price triggers the strikethrough. An empty oldPrice gives
            // 0.0, so only the bold current price is shown.
            val showStrikeThrough = regularPrice != 0.0

            if (showStrikeThrough) {
                // The grey colours given inline are fixed, so the price colours here do not come
                // from the adapter's color fields.
                holder.productCost.text = Html.fromHtml("<s><b><font color=#a1a1a1>$regularPriceText</font></b></s> <font color=#333333>$priceText</font>", Html.FROM_HTML_MODE_COMPACT)
                // The light-theme markup is set first, then replaced when ThemeHelper.themeMode is DARK.
                if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) {
                    holder.productCost.text = Html.fromHtml("<s><b><font color=#525252>$regularPriceText</font></b></s> <font color=#FFFFFF>$priceText</font>", Html.FROM_HTML_MODE_COMPACT)
                }
            } else {
                holder.productCost.text = Html.fromHtml("<b><font color=#333333>$priceText</font></b>", Html.FROM_HTML_MODE_COMPACT)
                // The light markup is set first and then replaced when ThemeHelper.themeMode is
                // DARK, the same as in the strikethrough branch.
                if (androidx.activity.ThemeHelper.themeMode == AppTheme.ThemeMode.DARK) {
                    holder.productCost.text = Html.fromHtml("<b><font color=#FFFFFF>$priceText</font></b>", Html.FROM_HTML_MODE_COMPACT)
                }
            }


        } catch (e: Exception) {
            // If parsing or formatting throws, productCost keeps whatever text it had before.
            e.printStackTrace()
        }
    }

    class ProductViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup runs once per inflated row, and binds reuse the stored views.
         */
        val productImage: ImageView = itemView.findViewById(R.id.img_product_image)
        val productName: TextView = itemView.findViewById(R.id.tv_product_name)
        val productCost: TextView = itemView.findViewById(R.id.tv_product_cost)
        @JvmField val productQuantity: TextView = itemView.findViewById(R.id.tv_product_quantity)
        val productVariations: TextView = itemView.findViewById(R.id.tv_product_variations)
        @JvmField val deleteButton: ImageView = itemView.findViewById(R.id.iv_delete)
        val plusButton: ImageView = itemView.findViewById(R.id.iv_plus)
        val minusButton: ImageView = itemView.findViewById(R.id.iv_minus)
        val addToCartLayout: RelativeLayout = itemView.findViewById(R.id.rl_add_to_cart)
    }
}
