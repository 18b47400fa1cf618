/*
 * Renders a RecyclerView of related products, one ComposeView per row whose content ProductItem
 * draws. Theme-dependent colours and a Typography built from two font files are fixed once, when
 * the adapter is constructed. ProductItem reaches the adapter's private colours, styles and
 * per-item helpers through the companion's static accessors; these helpers derive the add-to-cart
 * visibility, sale and price texts, review count, rating and stock label from each ItemId.
 */
package app.cart.related

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import logging.Logger2
import app.language.AppTheme
import app.language.ThemeColors

/**
 * The adapter only reads items, by position, and never changes the list itself.
 */
class RelatedProductsAdapter(
    context: Context,
    val listener: CartHost?,
    val items: List<ItemId>,
    val onSelectionChanged: (ItemId, Boolean, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a single ComposeView; onBindViewHolder replaces its content on each bind, so the
     * holder keeps no per-row state of its own.
     */
    class ProductViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)

    /**
     * Colours are read from ThemeColors when the adapter is constructed, so a later theme switch
     * does not change this adapter's colours.
     */
    private val backgroundColor = ThemeColors.getIconTint()
    private val titleColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    private val priceColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.grey82 else ThemeColors.grey176

    private val subtitleColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey26

    private val badgeColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey111

    private val secondaryColor =
        if (ThemeColors.themeMode == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey26
    /**
     * Comes from the same source as backgroundColor; the companion exposes it as the image
     * background.
     */
    private val surfaceColor = ThemeColors.getIconTint()
    private val borderColor = ThemeColors.pickByTheme(
        ThemeColors.grey65,
        ThemeColors.grey207
    )

    /**
     * Assigned in init; onBindViewHolder passes it to MaterialTheme, and the extension functions
     * at the end of the file name its h1 to h6 slots.
     */
    private val textStyles: Typography

    init {
        // Normal, Light and SemiBold all point at the same regular font file; only Bold uses the
        // bold file.
        val fontFamily = FontFamily(
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.SemiBold),
            Font(R.font.axiforma_bold, FontWeight.Bold)
        )
        // The extensions below use h1 for the counter, h2 for the price, h3 for the title and h4
        // for info and small text; h5 and h6 have no named extension here.
        textStyles = Typography(
            h1 = TextStyle(
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 10.sp
            ),
            h2 = TextStyle(
                fontFamily = fontFamily,
                fontWeight = FontWeight.SemiBold,
                fontSize = 10.sp
            ),
            h3 = TextStyle(
                fontFamily = fontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp
            ),
            h4 = TextStyle(
                fontFamily = fontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 9.sp
            ),
            h5 = TextStyle(
                fontFamily = fontFamily,
                fontWeight = FontWeight.Bold,
                fontSize = 10.sp
            ),
            h6 = TextStyle(
                fontFamily = fontFamily,
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp
            )
        )
    }

    // Whether the add-to-cart control should be shown for a simple, purchasable product in stock
    private fun isAddToCartVisible(item: ItemId): Boolean {
        Logger2.w("ValueOfCartVisibility", "${item.name} ->>>>>>>>> ${item.stockStatus} :: ${item.quantity} :: ${item.productType} :: ${item.isPurchasable} :: ${item.isDisabled}")
        // Every condition must hold. For example, quantity 5, stockStatus "In stock", productType
        // "simple", purchasable and not disabled gives true, while the same item with productType
        // "variable", stockStatus "Out of stock" or quantity 0 gives false.
        return item.quantity != 0 && item.stockStatus.isNotEmpty() && item.stockStatus != "Out of stock" && !item.productType.isNullOrEmpty() && item.productType == "simple" && item.isPurchasable && !item.isDisabled
    }

    // Discount text, sale label and percentage suffix
    private fun getSaleInfo(item: ItemId): Triple<String, String, String> {
        // Without a discount, all three strings are empty.
        if (!item.hasDiscount) {
            return Triple("", "", "")
        }
        // discountType 1 with discountValue "15" gives "15%"; discountType 0, an empty value or
        // "0" leaves only "%".
        val salePercentage =
            if (item.discountType != 0 && item.discountValue.isNotEmpty() && item.discountValue.toInt() != 0) {
                "${item.discountValue}%"
            } else {
                "%"
            }
        return Triple(item.discountText, item.saleLabel, salePercentage)
    }

    // Regular (or struck-through original) price and sale price as plain text
    private fun getPriceTexts(item: ItemId): Pair<String, String> {
        // Empty or unparsable price strings count as 0.
        val priceValue = item.priceValue.toFloatOrNull() ?: 0F
        val originalPriceValue = item.originalPriceValue.toFloatOrNull() ?: 0F
        val originalPrice = item.originalPrice
        val price = item.salePrice
        // Both start as empty spans, so an item with no prices yields two empty strings.
        var priceAnnotation: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        var salePrice: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
        // A non-empty salePrice with a nonzero priceValue and onSale gives the struck-through
        // original price plus the sale price. Otherwise the sale price alone goes into the first
        // slot, and when there is no salePrice, originalPrice is used if it is present.
        if (!item.salePrice.isNullOrEmpty()) {
            if (priceValue != 0F && item.onSale) {
                priceAnnotation = Html.fromHtml("<s><font color='#a1a1a1'>$originalPrice</font></s>", Html.FROM_HTML_MODE_COMPACT)
                salePrice = Html.fromHtml("<font color='#000000'> $price</font>", Html.FROM_HTML_MODE_COMPACT)
            } else {
                priceAnnotation = Html.fromHtml("<font color='#000000'> $price</font>", Html.FROM_HTML_MODE_COMPACT)
            }
        } else if (item.originalPrice.isNotEmpty()) {
            priceAnnotation = Html.fromHtml("<font color='#000000'>$originalPrice</font>", Html.FROM_HTML_MODE_COMPACT)
        }
        // Spanned.toString drops the colour and strike-through markup, so both returned values are
        // plain text; the second is empty unless the on-sale branch ran.
        return Pair(
            Html.fromHtml(priceAnnotation.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
            Html.fromHtml(salePrice.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
        )
    }

    // Whether reviews are shown and the review count in brackets
    private fun getReviewInfo(item: ItemId): Pair<Boolean, String> =
        if (item.hasReviews) {
            // For reviewCount 4 this gives (true, "(4)"); hasReviews false gives (false, "").
            if (item.reviewCount.toString().isNotEmpty()) {
                Pair(true, "(${item.reviewCount})")
            } else {
                Pair(true, "")
            }
        } else {
            Pair(false, "")
        }

    private fun getRating(item: ItemId): Float {
        val rating = item.rating
        // A null or empty rating gives 0; otherwise the string is parsed, so "4.5" becomes 4.5.
        return if (!rating.isNullOrEmpty()) rating.toFloat() else 0F
    }

    // Stock text color and stock background color
    private fun getStockColors(item: ItemId): Pair<String, String> {
        // inStock alone picks the pair; the stockStatus text is not consulted here.
        val stockBackgroundColor = if (item.inStock) "#eefff4" else "#fff1f2"
        val stockTextColor = if (item.inStock) "#58D16C" else "#ff0000"
        return Pair(stockTextColor, stockBackgroundColor)
    }

    /**
     * The label is the raw stockStatus text, shown only when stockLabelType is 1; any other type
     * yields an empty string.
     */
    private fun getLabelText(item: ItemId): String =
        if (item.stockLabelType == 1 && item.stockStatus.isNotEmpty()) item.stockStatus else ""

    /** The colours, text styles and row texts that ProductItem draws a related product with. */
    companion object {
        /**
         * These static accessors let ProductItem, which is outside the class, read the adapter's
         * private colours and call its private helpers.
         */
        @JvmStatic fun getBackgroundColor(adapter: RelatedProductsAdapter) = adapter.backgroundColor
        @JvmStatic fun getBorderColor(adapter: RelatedProductsAdapter) = adapter.borderColor
        @JvmStatic fun getImageBackgroundColor(adapter: RelatedProductsAdapter) = adapter.surfaceColor
        @JvmStatic fun getTextColor(adapter: RelatedProductsAdapter) = adapter.titleColor
        /**
         * The accessor names differ from the fields: info returns badgeColor, old price returns
         * secondaryColor and accent returns subtitleColor.
         */
        @JvmStatic fun getInfoColor(adapter: RelatedProductsAdapter) = adapter.badgeColor
        @JvmStatic fun getPriceColor(adapter: RelatedProductsAdapter) = adapter.priceColor
        @JvmStatic fun getOldPriceColor(adapter: RelatedProductsAdapter) = adapter.secondaryColor
        @JvmStatic fun getAccentColor(adapter: RelatedProductsAdapter) = adapter.subtitleColor
        @JvmStatic fun getTextStyles(adapter: RelatedProductsAdapter) = adapter.textStyles
        @JvmStatic fun isCartVisible(item: ItemId, adapter: RelatedProductsAdapter) = adapter.isAddToCartVisible(item)
        @JvmStatic fun getDiscountInfo(item: ItemId, adapter: RelatedProductsAdapter) = adapter.getSaleInfo(item)
        @JvmStatic fun getPriceInfo(item: ItemId, adapter: RelatedProductsAdapter) = adapter.getPriceTexts(item)
        @JvmStatic fun getRatingInfo(item: ItemId, adapter: RelatedProductsAdapter) = adapter.getReviewInfo(item)
        @JvmStatic fun getRating(item: ItemId, adapter: RelatedProductsAdapter) = adapter.getRating(item)
        @JvmStatic fun getStockLabel(item: ItemId, adapter: RelatedProductsAdapter) = adapter.getLabelText(item)
        /** The stock label's (text colour, background colour). */
        @JvmStatic fun getProductNumber(item: ItemId, adapter: RelatedProductsAdapter) = adapter.getStockColors(item)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each row gets a new ComposeView that fills the parent's width and wraps its content's
     * height.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val composeView = ComposeView(parent.context).apply {
            layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ProductViewHolder(composeView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ProductViewHolder is ever created, so this cast holds for the holders that
        // onCreateViewHolder returns.
        val viewHolder = holder as ProductViewHolder
        Logger2.w("Base Library","List size inside the adapter of related products is ----------------"+items.size.toString())
        val item = items[position]

        // setContent replaces whatever the recycled view showed before with the item at this
        // position.
        viewHolder.composeView.setContent {
            MaterialTheme(typography = textStyles) {
                // ProductItem(item, adapter) returns something callable that is invoked right away
                // inside the theme, so its text picks up textStyles.
                ProductItem(item, this@RelatedProductsAdapter)()
            }
        }
    }
}

// The text styles' slots by what ProductItem draws with them (see the adapter's Typography).
fun Typography.counterStyle() = h1
fun Typography.priceStyle() = h2
fun Typography.titleStyle() = h3
fun Typography.infoStyle() = h4
/**
 * Shares h4 with infoStyle, so small text and info text look alike: 9 sp at Normal weight.
 */
fun Typography.smallStyle() = h4
