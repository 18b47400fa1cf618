/*
 * Fills one product card view from a Value product and wires its click handlers. It applies theme
 * colours, picks the heart icon from the login flag and the stored wishlist, loads the first
 * image, and sets the rating, translated title, prices and stock label. It then decides cart
 * control visibility from stock, product type and theme settings and shows the stored cart
 * quantity. The ApiData singleton is created on demand before each read, and view tags tie
 * asynchronous translations to the product the view currently shows.
 */
package app.product

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.compose.ui.graphics.toArgb
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.UiUtils
import app.language.setDebouncedClickListener
import q6.AppUtils
import q6.AppHelpers
import kotlin.jvm.functions.Function4

/**
 * Only p2, the product, and p4, the card root view, are read; p1 and p3 are ignored.
 */
class ProductCardBinder(val fragment: HomeFragment) : Function4<Int, Value, List<Any>, View, Unit> {

    override fun invoke(p1: Int, p2: Value, p3: List<Any>, p4: View) {
        val fragment = fragment
        val productImage: ImageView = p4.findViewById(R.id.iv_product)
        val ratingBar = p4.findViewById<RatingBar>(R.id.rb_product)
        val title = p4.findViewById<TextView>(R.id.tv_product_title)
        val reviewCount = p4.findViewById<TextView>(R.id.tv_review_count)
        val oldPrice = p4.findViewById<TextView>(R.id.tv_old_price)
        val newPrice = p4.findViewById<TextView>(R.id.tv_new_price)
        val labelTv = p4.findViewById<TextView>(R.id.tv_quantity)
        val cv = p4.findViewById<RelativeLayout>(R.id.cv_product_percentage)
        val textView = p4.findViewById<TextView>(R.id.tv_discount_percent)
        val rlSaleProductParent = p4.findViewById<RelativeLayout>(R.id.rl_sale_product_parent)
        val favouriteToggleBtn: ImageView = p4.findViewById(R.id.iv_heart)
        val rlCart = p4.findViewById<RelativeLayout>(R.id.rl_cart)
        val ivAddToCart = p4.findViewById<ImageView>(R.id.iv_add_to_cart)
        val ivMinusCart = p4.findViewById<ImageView>(R.id.iv_minus)
        val ivPlusCart = p4.findViewById<ImageView>(R.id.iv_plus)
        val tvCart = p4.findViewById<TextView>(R.id.tv_cart)
        val ivDiscountPercentage = p4.findViewById<ImageView>(R.id.iv_discount_percentage)

        // Dark mode gives grey128 cart icons and white cart count text; otherwise the icons are
        // grey26 and the text grey31.
        val isDarkMode = ThemeColors.theme == AppTheme.ThemeMode.DARK

        rlSaleProductParent.setBackgroundColor(ThemeColors.inverseTextColor.toArgb())
        title.setTextColor(ThemeColors.defaultTextColor.toArgb())
        reviewCount.setTextColor(ThemeColors.disabledColor.toArgb())
        oldPrice.setTextColor(ThemeColors.disabledColor.toArgb())
        newPrice.setTextColor(ThemeColors.defaultTextColor.toArgb())



        val iconColor = if (isDarkMode) ThemeColors.grey128.toArgb() else ThemeColors.grey26.toArgb()
        ivMinusCart.setColorFilter(iconColor)
        ivPlusCart.setColorFilter(iconColor)
        ivAddToCart.setColorFilter(iconColor)
        tvCart.setTextColor(if (isDarkMode) ThemeColors.white.toArgb() else ThemeColors.grey31.toArgb())
        // The heart is visible only while AppUtils.isLoaded() returns true; its image is still set
        // below either way.
        if (AppUtils.isLoaded()) {
            favouriteToggleBtn.visibility = View.VISIBLE
        } else {
            favouriteToggleBtn.visibility = View.GONE
        }
        // Logged out, the heart is always the outline icon; logged in, it turns red when the
        // stored wishlist holds the product id as a string, e.g. id 42 matches the entry "42".
        if (!fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false))
            favouriteToggleBtn.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart))
        else {
            if (ApiData.getInstance() == null) ApiData.setInstance(ApiData())
            val wishList = ApiData.getInstance()!!.loadWishList(fragment.requireContext())
            if (wishList.contains(p2.id.toString())) {
                favouriteToggleBtn.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart_red))
            } else {
                favouriteToggleBtn.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart))
            }
        }


        favouriteToggleBtn.setDebouncedClickListener(FavoriteClickHandler(fragment, p2, favouriteToggleBtn))

        fragment.bindDiscountBadge(p2, cv, textView, ivDiscountPercentage)

        val images = p2.images
        // Only the first image is loaded, and a null or empty list clears productImage.
        if (!images.isNullOrEmpty()) {
            AppHelpers.loadImage(productImage, p2.images!![0].src)
        } else {
            productImage.setImageDrawable(null)
        }

        ratingBar.rating = AppHelpers.ratingOf(p2.average_rating)
        title.text = AppHelpers.htmlText(p2.name)
        // The tag records which product this view shows; the translation callback writes only if
        // the tag is still this same instance, so a late result cannot overwrite a view rebound to
        // another product.
        title.tag = p2
        LanguageUtils.translate(AppHelpers.htmlText(p2.name)) { if (title.tag === p2) TextViewUpdater(title)(it) }
        // A rating_count of 12 shows as (12).
        reviewCount.text = "(" + p2.rating_count + ")"
        // The rating bar and the review count follow the fragment's showRating flag together.
        AppHelpers.setVisible(ratingBar, fragment.showRating)
        AppHelpers.setVisible(reviewCount, fragment.showRating)

        // Of the returned pair, first is shown as the struck-through old price and second as the
        // current price; both are formatted with the same settings and the HTML-stripped currency
        // symbol, which is held in aspectRatio.
        val result = AppUtils.getDisplayPrices(p2, fragment.defaultData)
        if (ApiData.getInstance() == null) ApiData.setInstance(ApiData())
        val settings = ApiData.getInstance()!!.loadSettingsData(fragment.requireContext())
        val first = result.first
        val second = result.second
        val aspectRatio = UiUtils.stripHtml(fragment.defaultData.currency_symbol)
        val formattedFirst = AppUtils.formatWithCurrency(first, settings, aspectRatio)
        val formattedSecond = AppUtils.formatWithCurrency(second, settings, aspectRatio)

        // The old price starts hidden and appears only for on-sale products whose first price is
        // non-empty and not exactly "0.0"; e.g. on_sale true with first "0.0" keeps it hidden.
        oldPrice.visibility = View.GONE
        if (first.isNotEmpty()) {
            if (p2.on_sale && first != "0.0") {
                oldPrice.visibility = View.VISIBLE
                AppHelpers.setStrikeText(oldPrice, formattedFirst)
            }
        }
        newPrice.text = formattedSecond
        // first is the label text, where null counts as empty and clears the label's text;
        // second picks the in-stock or out-of-stock colour.
        val stockStatus = AppUtils.getStockStatus(fragment.requireContext(), p2, fragment.searchQuery)
        (stockStatus.first ?: "").let { statusText ->
            if (statusText.isNotEmpty()) {
                // This uses the same tag guard as the title, so a late translation is dropped once
                // the view shows another product.
                labelTv.tag = p2
                LanguageUtils.translate(statusText) { if (labelTv.tag === p2) TextSetter3(labelTv)(it) }
                if (stockStatus.second) {
                    labelTv.setTextColor(fragment.requireContext().getColor(R.color.in_stock))
                } else {
                    labelTv.setTextColor(fragment.requireContext().getColor(R.color.out_of_stock))
                }
            } else {
                labelTv.text = ""
            }
        }
        // Each flag is true only when the theme setting exists and equals 1; a null anywhere along
        // the chain gives false.
        val isCart = fragment.defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool?.let {
            fragment.defaultData.theme?.app_settings?.product_settings?.enable_web_view_interface_bool == 1
        } ?: false

        val isAddToCart =
            fragment.defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page?.let {
                fragment.defaultData.theme?.app_settings?.product_settings?.show_add_to_cart_on_listing_page == 1
            } ?: false

        // Cart controls become INVISIBLE, keeping their space, when stock_quantity is null or 0,
        // when the type is not "simple", when listing add-to-cart is off, or when the web view
        // flag is on; e.g. stock 5 with type "variable" hides them.
        when {
            p2.stock_quantity?.let { it == 0 } ?: true -> {
                rlCart.visibility = View.INVISIBLE
            }

            p2.type.isNullOrEmpty()
                    || p2.type != "simple"
                    || isAddToCart.not()
                    || isCart -> {
                rlCart.visibility = View.INVISIBLE
            }

            else -> {
                rlCart.visibility = View.VISIBLE
            }
        }

        rlCart.setDebouncedClickListener { ivAddToCart.performClick() }
        rlCart.setDebouncedClickListener(CartLayoutClickHandler(fragment, p2, ivAddToCart, rlCart))

        if (ApiData.getInstance() == null) ApiData.setInstance(ApiData())
        // The stored cart decides the control state: an entry with quantity 3 hides the add button
        // and shows 3 between plus and minus, while no entry, or quantity 0, shows only the add
        // button.
        ApiData.getInstance()!!.loadCartProducts(fragment.requireContext()).let { cartList ->
            val isAlreadyInCart = cartList.any { it.id == p2.id }
            val currentQuantity = cartList.find { it.id == p2.id }?.quantity?.toInt() ?: 0
            if (isAlreadyInCart && currentQuantity > 0) {
                ivAddToCart.visibility = View.GONE
                tvCart.visibility = View.VISIBLE
                tvCart.text = currentQuantity.toString()
                ivPlusCart.visibility = View.VISIBLE
                ivMinusCart.visibility = View.VISIBLE
            } else {
                ivAddToCart.visibility = View.VISIBLE
                tvCart.visibility = View.GONE
                ivPlusCart.visibility = View.GONE
                ivMinusCart.visibility = View.GONE
            }
        }

        // The add and minus handlers receive all four cart views; the plus handler receives only
        // the count text and the cart layout.
        ivAddToCart.setDebouncedClickListener(
            AddToCartClickHandler(ivAddToCart, ivPlusCart, ivMinusCart, tvCart, p2, fragment)
        )
        ivPlusCart.setDebouncedClickListener(StockQuantityIncrementHandler(fragment, tvCart, p2, rlCart))
        ivMinusCart.setDebouncedClickListener(
            QuantityDecrementClickHandler(
                ivAddToCart, ivPlusCart, ivMinusCart, tvCart, p2, fragment
            )
        )


        // Tapping the card body goes to ValueClickListener with this product.
        rlSaleProductParent.setDebouncedClickListener(ValueClickListener(fragment, p2))
    }
}
