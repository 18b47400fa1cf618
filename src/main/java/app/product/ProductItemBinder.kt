/*
 * Binds one product list item view to a Value, setting theme colors, the discount badge, the
 * wishlist heart, the first image, the title, the rating, the prices and the stock text. Title and
 * stock text are translated asynchronously, so each of those views is tagged with its Value. A
 * late translation is applied only while that tag is still the same object. Heart and row clicks
 * go to debounced listeners that hold the fragment and the Value.
 */
package app.product

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Image
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.settings.SettingsData
import q6.AppUtils
import app.language.LanguageUtils
import app.language.ThemeColors
import app.language.UiUtils
import q6.AppHelpers
import androidx.compose.ui.graphics.toArgb

class ProductItemBinder(private val fragment: HomeFragment) : (Int, Value, List<Value>, View) -> Unit {
    override fun invoke(position: Int, value: Value, totalList: List<Value>, view: View) {
        val ivProduct = view.findViewById<ImageView>(R.id.iv_product)
        val tvProductTitle = view.findViewById<TextView>(R.id.tv_product_title)
        val rbProduct = view.findViewById<RatingBar>(R.id.rb_product)
        val tvReviewCount = view.findViewById<TextView>(R.id.tv_review_count)
        val tvOldPrice = view.findViewById<TextView>(R.id.tv_old_price)
        val tvPrice = view.findViewById<TextView>(R.id.tv_new_price)
        val tvQuantity = view.findViewById<TextView>(R.id.tv_quantity)
        val rlProduct = view.findViewById<RelativeLayout>(R.id.rl_product)
        val ivHeart: ImageView = view.findViewById(R.id.iv_heart)
        val cvProductPercentage = view.findViewById<RelativeLayout>(R.id.cv_product_percentage)
        val tvDisPercentage = view.findViewById<TextView>(R.id.tv_discount_percent)
        val ivDisPercentage = view.findViewById<ImageView>(R.id.iv_discount_percentage)

        HomeFragment.bindDiscountBadge(fragment, value, cvProductPercentage, tvDisPercentage, ivDisPercentage)

        rlProduct.setBackgroundColor(ThemeColors.getInverseTextColor().toArgb())
        tvProductTitle.setTextColor(ThemeColors.getDefaultTextColor().toArgb())
        tvReviewCount.setTextColor(ThemeColors.getDisabledColor().toArgb())
        tvOldPrice.setTextColor(ThemeColors.getDisabledColor().toArgb())
        tvPrice.setTextColor(ThemeColors.getDefaultTextColor().toArgb())

        // The heart is shown only once AppUtils.loaded is true. Otherwise it is GONE, but it still
        // gets an icon and a click listener below.
        if (AppUtils.loaded) {
            ivHeart.visibility = View.VISIBLE
        } else {
            ivHeart.visibility = View.GONE
        }
        val sharedPref: SharedPreferences =
            fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing isLoggedIn key counts as logged out, so the plain heart is shown.
        val isLoggedIn = sharedPref.getBoolean("isLoggedIn", false)
        if (isLoggedIn) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val apiData = ApiData.instance!!
            var favList = ApiData.loadWishList(fragment.requireContext())
            val idString: String = value.id.toString()
            // The wishlist is matched against the id as a string, so an id of 42 matches the entry
            // "42" and shows the red heart.
            if (favList.contains(idString)) {
                ivHeart.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart_red))
            } else {
                ivHeart.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart))
            }
        } else {
            ivHeart.setImageDrawable(ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart))
        }

        UiUtils.setDebouncedClickListener(
            ivHeart,
            FavoriteClickHandler(fragment, value, ivHeart)
        )

        val imageList: List<Image>? = value.images
        // With no images, ivProduct is cleared.
        if (imageList == null || imageList.isEmpty()) {
            ivProduct.setImageDrawable(null)
        } else {
            val image: Image = imageList.first()
            AppHelpers.loadImage(ivProduct, image.src)
        }
        tvProductTitle.setText(AppHelpers.htmlText(value.name))
        tvProductTitle.tag = value
        // The tag records which Value the view currently shows, and the callback compares it by
        // identity (===). If the view was rebound to another item before the translation arrived,
        // the late text is dropped.
        LanguageUtils.translate(AppHelpers.htmlText(value.name)) { if (tvProductTitle.tag === value) SetTextViewTextLambda(tvProductTitle)(it) }

        rbProduct.setRating(AppHelpers.ratingOf(value.average_rating))
        tvReviewCount.setText("(" + value.rating_count.toString() + ")")

        // The rating bar and the review count follow the same fragment flag, so both are shown or
        // hidden together.
        AppHelpers.setVisible(rbProduct, fragment.showRating)
        AppHelpers.setVisible(tvReviewCount, fragment.showRating)

        // The first element of the pair is formatted as the struck-through old price, and the
        // second as the shown price. Both use the stored settings and the currency symbol with
        // HTML stripped.
        val displayPrices = AppUtils.getDisplayPrices(value, fragment.defaultData)
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val settingsData: SettingsData? = ApiData.loadSettingsData(fragment.requireContext())
        val currencySymbol = UiUtils.stripHtml(fragment.defaultData.currency_symbol)
        val priceText = AppUtils.formatWithCurrency(displayPrices.first, settingsData, currencySymbol)
        val salePriceText = AppUtils.formatWithCurrency(displayPrices.second, settingsData, currencySymbol)
        // The old price shows only for a non-empty first price on a sale item that is not the
        // literal "0.0". For example, first "25.00" with on_sale true is struck through, while
        // "0.0" or on_sale false hides it.
        if (displayPrices.first.isNotEmpty() && value.on_sale && displayPrices.first != "0.0") {
            tvOldPrice.visibility = View.VISIBLE
            AppHelpers.setStrikeText(tvOldPrice, priceText)
        } else {
            tvOldPrice.visibility = View.GONE
        }
        tvPrice.setText(salePriceText)
        val stockStatus: Pair<String?, Boolean> =
            AppUtils.getStockStatus(fragment.requireContext(), value, fragment.searchQuery)
        val stockMessage = stockStatus.first
        // A null or empty stock message clears tvQuantity's text.
        if(!stockMessage.isNullOrEmpty()){
            // This uses the same identity tag guard as the title, so a translation finishing after
            // the view was rebound is discarded.
            tvQuantity.tag = value
            LanguageUtils.translate(stockMessage) { if (tvQuantity.tag === value) SetTextViewTextLambda(tvQuantity)(it) }
            // The second element of the stock pair picks the color: true gives in_stock and false
            // gives out_of_stock.
            if (stockStatus.second) {
                tvQuantity.setTextColor(fragment.requireContext().getColor(R.color.in_stock))
            } else {
                tvQuantity.setTextColor(fragment.requireContext().getColor(R.color.out_of_stock))
            }
        } else {
            // Clearing keeps a reused view from showing an earlier item's stock text, and its text
            // color is left as it was.
            tvQuantity.setText("")
        }
        UiUtils.setDebouncedClickListener(rlProduct, ValueClickListener(fragment,value))
    }
}
