/*
 * Pages AMSPostListValue products into a RecyclerView in which each row is a ComposeView filled by
 * ProductCard. Colours and an Axiforma typography are worked out once at construction, while each
 * row's texts and flags come from the companion's static rules through thin instance wrappers. A
 * wishlist tap goes out to the CartHost listener, and the heart changes only after the host
 * reports success. New pages are diffed with ItemDiffCallback.
 */
package app.cart.related

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.paging.PagingDataAdapter
import androidx.compose.runtime.MutableState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.language.AppTheme
import app.language.ThemeColors
import logging.Logger2 as AppLogger

/**
 * listener is a var and may be null; while it is null, toggleWishlist sends nothing and the heart
 * never changes.
 */
class ProductListAdapter(
    context: Context,
    var listener: CartHost?,
    val rowContent: (AMSPostListValue, Boolean, Int) -> Unit,
) : PagingDataAdapter<AMSPostListValue, ProductListAdapter.ComposeViewHolder>(ProductListAdapter.ItemDiffCallback) {

    /**
     * Every colour below is read from ThemeColors once, when the adapter is built, so a theme
     * switch afterwards only shows up in an adapter created after it.
     */
    val backgroundColor: Color = ThemeColors.getIconTint()
    val titleColor: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    val priceColor: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey82 else ThemeColors.grey176
    val salePriceColor: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey26
    val badgeColor: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey111
    val strikeColor: Color =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey26

    val dividerColor: Color = ThemeColors.getIconTint()
    val borderColor: Color =
        ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey207)
    /**
     * Declared without a value and assigned in init, which must therefore always set it before any
     * row is bound.
     */
    val textStyles: Typography

    init {
        // Axiforma font family used by all row text styles
        val fonts = arrayOf(
            Font(R.font.axiforma_regular, FontWeight.Normal),
            Font(R.font.axiforma_regular, FontWeight.Light),
            Font(R.font.axiforma_regular, FontWeight.SemiBold),
            Font(R.font.axiforma_bold, FontWeight.Bold)
        )
        val fontFamily = FontFamily(*fonts)
        // Sizes: h3 and h6 are 12sp, h4 is 9sp and h1, h2 and h5 are 10sp; the weights differ as
        // set here.
        textStyles = Typography(
            h1 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
            h2 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.SemiBold, fontFamily = fontFamily),
            h3 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            h4 = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Normal, fontFamily = fontFamily),
            h5 = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = fontFamily),
            h6 = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Medium, fontFamily = fontFamily),
        )
    }

    /** The colours and styles ProductCard draws with, under the names it reads. */
    val cardBackgroundColor get() = backgroundColor
    val imageBackgroundColor get() = dividerColor
    val textColor get() = titleColor
    val ratingColor get() = badgeColor
    val originalPriceColor get() = strikeColor
    val cartColor get() = salePriceColor
    val typography get() = textStyles

    /** The row's texts and flags that ProductCard reads, worked out by the companion's rules. */
    fun ratingInfo(item: ItemId) = getRatingCountText(item, this)
    fun averageRating(item: ItemId) = getRating(item, this)
    fun priceInfo(item: ItemId) = getPriceTexts(item, this)
    fun discountInfo(item: ItemId) = getDiscountTexts(item, this)
    fun tagText(item: ItemId) = getStockStatusText(item, this)
    fun tagInfo(item: ItemId) = getStockColors(item, this)
    fun isCartEnabled(item: ItemId) = isCartVisible(item, this)

    /**
     * The heart of [item]'s row: asks the screen to add the product to the wishlist ([add]) or take it
     * off, and shows the heart as the screen answers.
     */
    fun toggleWishlist(item: ItemId, shown: MutableState<Boolean>, add: Boolean) {
        // productId must be non-null or !! throws. The callback changes the item and the heart
        // only when done is true, so a refused request leaves both as they were.
        listener?.onWishlistToggle(item.productId!!, { done ->
            if (done) {
                item.isWishListed = add
                shown.value = add
            }
        }, add)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        // Each holder gets its own fresh ComposeView; nothing is drawn into it until bind time.
        val composeView = ComposeView(parent.context)
        return ComposeViewHolder(composeView)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) {
        // The cast needs getItem to return a loaded item at this position; a null fails the cast.
        val item = getItem(position) as AMSPostListValue
        // setContent replaces whatever a recycled holder showed before, so the row always draws
        // the item now at position.
        holder.composeView.setContent {
            ProductCard(item, this@ProductListAdapter)()
        }
    }

    companion object {
        @JvmStatic
        fun isCartVisible(item: AMSPostListValue, adapter: ProductListAdapter): Boolean {
            // Logs the five values this rule checks, on every call.
            AppLogger.log(
                "ValueOfCartVisibility",
                "${item.stockStatus} :: ${item.cartStatus} :: ${item.productType} :: ${item.isPurchasable} :: ${item.isCartHidden}"
            )
            var visible = false
            // All conditions must hold. Example: cartStatus 1, stockStatus "In stock", productType
            // "simple", purchasable and not hidden gives true; productType "variable" or
            // cartStatus 0 gives false.
            if (item.cartStatus != 0 && item.stockStatus != "Out of stock") {
                val productType = item.productType
                if (!productType.isNullOrEmpty() && item.productType == "simple" && item.isPurchasable && !item.isCartHidden) {
                    visible = true
                }
            }
            return visible
        }

        @JvmStatic
        fun getDiscountTexts(item: AMSPostListValue, adapter: ProductListAdapter): Triple<String, String, String> {
            val prefix: String
            val percent: String
            val suffix: String
            // Without a discount, all three texts are empty. Examples: discountType 0 gives "%";
            // type 1 with "20" gives "20%"; type 1 with "0" or "" gives "%". A percent that is not
            // an integer makes toInt throw.
            if (item.hasDiscount) {
                prefix = item.discountPrefix
                suffix = item.discountSuffix
                percent = if (item.discountType == 0) {
                    "%"
                } else if (item.discountPercent.isNotEmpty() && item.discountPercent.toInt() != 0) {
                    item.discountPercent + '%'
                } else {
                    "%"
                }
            } else {
                prefix = ""
                suffix = ""
                percent = ""
            }
            // Returned in the order (prefix, suffix, percent), not in the order the locals are
            // declared.
            return Triple(prefix, suffix, percent)
        }

        @JvmStatic
        fun getPriceTexts(item: AMSPostListValue, adapter: ProductListAdapter): Pair<String, String> {
            // A blank or unparsable price counts as 0, and a regular price of 0 means no
            // struck-through price is shown.
            val regularPrice = item.regularPrice.toFloatOrNull() ?: 0.0f
            val salePrice = item.salePrice.toFloatOrNull() ?: 0.0f
            val regularPriceText = item.regularPriceText
            val salePriceText = item.salePriceText
            var first: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            var second: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            // With sale text and a non-zero regular price shown struck, first holds the regular
            // price and second the sale price. With sale text alone, first holds the sale price.
            // With only regular text, first holds it. Otherwise both are empty.
            if (!salePriceText.isNullOrEmpty()) {
                if (regularPrice != 0.0f && item.showStrikePrice) {
                    // Regular price struck through, sale price shown beside it
                    first = Html.fromHtml(
                        "<s><font color='#a1a1a1'>$regularPriceText</font></s>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                    second = Html.fromHtml(
                        "<font color='#000000'> $salePriceText</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    first = Html.fromHtml(
                        "<font color='#000000'> $salePriceText</font>",
                        Html.FROM_HTML_MODE_COMPACT
                    )
                }
            } else if (item.regularPriceText.isNotEmpty()) {
                first = Html.fromHtml(
                    "<font color='#000000'>$regularPriceText</font>",
                    Html.FROM_HTML_MODE_COMPACT
                )
            }
            // toString keeps only the characters of each Spanned, so the returned pair is plain
            // text without the strike or colour markup.
            return Pair(
                Html.fromHtml(first.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
                Html.fromHtml(second.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
            )
        }

        @JvmStatic
        fun getRatingCountText(item: AMSPostListValue, adapter: ProductListAdapter): Pair<Boolean, String> {
            val result: Pair<Boolean, String>
            // Example: ratings present with ratingCount 12 gives (true, "(12)"); no ratings gives
            // (false, "").
            if (item.hasRatings) {
                val count = item.ratingCount.toString()
                result = if (count.isNotEmpty()) {
                    Pair(true, "(" + item.ratingCount + ")")
                } else {
                    Pair(true, "")
                }
            } else {
                result = Pair(false, "")
            }
            return result
        }

        @JvmStatic
        fun getRating(item: AMSPostListValue, adapter: ProductListAdapter): Float {
            val rating = item.rating
            // An empty or null rating gives 0; a non-numeric string makes toFloat throw
            // NumberFormatException.
            return if (!rating.isNullOrEmpty()) rating.toFloat() else 0.0f
        }

        /** Returns the stock label's (text/border colour, background colour). */
        @JvmStatic
        fun getStockColors(item: AMSPostListValue, adapter: ProductListAdapter): Pair<String, String> {
            // Only isInStock picks the colour pair; the stock status text plays no part here.
            val inStock = item.isInStock
            val background = if (inStock) "#eefff4" else "#fff1f2"
            val foreground = if (inStock) "#58D16C" else "#ff0000"
            return Pair(foreground, background)
        }

        @JvmStatic
        fun getStockStatusText(item: AMSPostListValue, adapter: ProductListAdapter): String {
            // Example: visibility 1 and stockStatus "In stock" gives "In stock"; any other
            // visibility, or an empty status, gives "".
            return if (item.stockStatusVisibility == 1 && item.stockStatus.isNotEmpty()) item.stockStatus else ""
        }
    }

    /**
     * areItemsTheSame compares whole values with ==, while areContentsTheSame compares only id.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue): Boolean {
            return oldItem.id == newItem.id
        }
    }

    /**
     * Keeps the ComposeView so that onBindViewHolder can set the row's content on it.
     */
    class ComposeViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)
}

/** The row text styles under the names ProductCard reads: h3 the name, h4 the rating, h2 prices, h5 small texts, h1 the quantity. */
val Typography.nameStyle get() = h3
val Typography.ratingStyle get() = h4
val Typography.priceStyle get() = h2
val Typography.smallStyle get() = h5
val Typography.quantityStyle get() = h1
