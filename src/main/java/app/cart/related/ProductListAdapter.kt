package app.cart.related

import android.content.Context
import android.text.Html
import android.text.Spanned
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.obtanix.android.R
import app.language.AppTheme
import app.language.ThemeColors
import logging.Logger2 as AppLogger

/**
 * Binds paged AMSPostListValue rows into one ComposeView per holder. Colours and text styles are
 * fixed when the adapter is built.
 */
class ProductListAdapter(
    context: Context,
    val listener: CartHost,
    val rowContent: (AMSPostListValue, Boolean, Int) -> Unit,
) : PagingDataAdapter<AMSPostListValue, ProductListAdapter.ComposeViewHolder>(ProductListAdapter.ItemDiffCallback) {

    /**
     * All colours are read once here, so a theme change only shows after a new adapter is created.
     */
    val backgroundColor: Long = ThemeColors.getIconTint()
    val titleColor: Long =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    val priceColor: Long =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey82 else ThemeColors.grey176
    val salePriceColor: Long =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey26
    val badgeColor: Long =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey111
    val strikeColor: Long =
        if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey26

    val dividerColor: Long = ThemeColors.getIconTint()
    val borderColor: Long =
        ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey207)
    val textStyles: m0.p6_2

    /**
     * Builds the row text styles once per adapter, not once per bind.
     */
    init {
        // Axiforma font family used by all row text styles
        val fonts = arrayOf<l2.k_2>(
            l2.r.a(R.font.axiforma_regular, l2.b0_2.u),
            l2.r.a(R.font.axiforma_regular, l2.b0_2.t),
            l2.r.a(R.font.axiforma_regular, l2.b0_2.v),
            l2.r.a(R.font.axiforma_bold, l2.b0_2.w)
        )
        val fontFamily = bi.q0_2.b(fonts)
        textStyles = m0.p6_2(
            g2.c0_2(0L, a0.g_2.q(10), l2.b0_2.x, fontFamily, 0, 0, 16777177),
            g2.c0_2(0L, a0.g_2.q(10), l2.b0_2.v, fontFamily, 0, 0, 16777177),
            g2.c0_2(0L, a0.g_2.q(12), l2.b0_2.u, fontFamily, 0, 0, 16777177),
            g2.c0_2(0L, a0.g_2.q(9), l2.b0_2.u, fontFamily, 0, 0, 16777177),
            g2.c0_2(0L, a0.g_2.q(10), l2.b0_2.w, fontFamily, 0, 0, 16777177),
            g2.c0_2(0L, a0.g_2.q(12), l2.b0_2.x, fontFamily, 0, 0, 16777177),
            16257
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComposeViewHolder {
        // The holder carries an empty ComposeView. Its content is set at bind time.
        val composeView = ComposeView(parent.context)
        return ComposeViewHolder(composeView)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, position: Int) {
        val item = getItem(position) as AMSPostListValue
        // setContent replaces the previous composition, so a recycled holder shows only the item
        // bound last.
        holder.composeView.setContent {
            PostItemContent(item, this@ProductListAdapter)
        }
    }

    companion object {
        @JvmStatic
        fun isCartVisible(item: AMSPostListValue, adapter: ProductListAdapter): Boolean {
            // Logs all five inputs on every call.
            AppLogger.log(
                "ValueOfCartVisibility",
                "${item.stockStatus} :: ${item.cartStatus} :: ${item.productType} :: ${item.isPurchasable} :: ${item.isCartHidden}"
            )
            var visible = false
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
            if (item.hasDiscount) {
                prefix = item.discountPrefix
                suffix = item.discountSuffix
                // discountType 0 gives a bare "%". Otherwise "25" gives "25%", while "" or "0"
                // falls back to "%".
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
            return Triple(prefix, suffix, percent)
        }

        @JvmStatic
        fun getPriceTexts(item: AMSPostListValue, adapter: ProductListAdapter): Pair<String, String> {
            val regularPrice = item.regularPrice.toFloatOrNull() ?: 0.0f
            val salePrice = item.salePrice.toFloatOrNull() ?: 0.0f
            val regularPriceText = item.regularPriceText
            val salePriceText = item.salePriceText
            var first: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            var second: Spanned = Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT)
            // The struck regular price needs sale text, a non-zero regular price and
            // showStrikePrice. Otherwise first holds the sale text alone and second stays empty.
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
            // toString drops the spans, so only the text reaches the caller.
            return Pair(
                Html.fromHtml(first.toString(), Html.FROM_HTML_MODE_COMPACT).toString(),
                Html.fromHtml(second.toString(), Html.FROM_HTML_MODE_COMPACT).toString()
            )
        }

        @JvmStatic
        fun getRatingCountText(item: AMSPostListValue, adapter: ProductListAdapter): Pair<Boolean, String> {
            val result: Pair<Boolean, String>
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
            // A null or empty rating counts as 0.
            return if (!rating.isNullOrEmpty()) rating.toFloat() else 0.0f
        }

        /** Returns the stock label's (text/border colour, background colour). */
        @JvmStatic
        fun getStockColors(item: AMSPostListValue, adapter: ProductListAdapter): Pair<String, String> {
            // In stock gives green on pale green. Otherwise red on pale pink.
            val inStock = item.isInStock
            val background = if (inStock) "#eefff4" else "#fff1f2"
            val foreground = if (inStock) "#58D16C" else "#ff0000"
            return Pair(foreground, background)
        }

        @JvmStatic
        fun getStockStatusText(item: AMSPostListValue, adapter: ProductListAdapter): String {
            // Shown only when stockStatusVisibility is exactly 1.
            return if (item.stockStatusVisibility == 1 && item.stockStatus.isNotEmpty()) item.stockStatus else ""
        }
    }

    /**
     * Items match only when fully equal. Contents count as unchanged whenever the ids match.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<AMSPostListValue>() {
        override fun areItemsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AMSPostListValue, newItem: AMSPostListValue): Boolean {
            return oldItem.id == newItem.id
        }
    }

    class ComposeViewHolder(val composeView: ComposeView) : RecyclerView.ViewHolder(composeView)
}
