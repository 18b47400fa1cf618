/*
 * Keeps process-wide state in one shared object and provides helpers that turn server product,
 * settings and date data into display strings for the store screens. The money helpers read the
 * same settings list, picking items by id for the number of decimals, the thousand and decimal
 * separators and the currency position. formatCurrency normalises its input with BigDecimal before
 * formatWithCurrency pads it, groups it and places the symbol, and parsePrice reverses that
 * layout. Dates take two steps: convertPhpDateFormat turns a PHP-style pattern into a
 * SimpleDateFormat one, and formatDate parses the server timestamp and rewrites the pattern's
 * quoted ordinal suffix for that date. Product helpers derive the price pair, discount badge and
 * stock label from a Value, and the rest check connectivity, open links in a Custom Tab and load
 * the login background bitmap with Coil.
 */
package q6

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.Html
import androidx.activity.ThemeHelper
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat.startActivity
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.customerLanguage.CustomerLanguageModel
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.notifications.NotificationHandler
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.settings.SettingsDataItem
import app.obtanix.android.network.models.shipping.Coupons
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import q6.AppHelpers
import app.util.AppUtils.Companion.putStringPref
import app.util.AppUtils.Companion.removePref
import java.math.BigDecimal
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * A Kotlin object has one instance per process, so every var below is shared by all callers and
 * lives in memory only, reset when the process restarts.
 */
object AppUtils {

    var clientCredentialsSet = false
    var pickDateFormat: Boolean = false
    var customerLanguages: Boolean = false
    var defaultSortOrder: String = ""
    var discountBadge: String = ""
    var cachedValue: String = ""
    var displayText: String = ""
    var savedValue: String = ""
    var flagEnabled = true
    var pendingValue: String = ""
    var currentValue: String = ""
    /** The store's wishlist switch, as the start set it: the hearts and the account menu's Wishlist row show while it is on. */
    var loaded = false
    /** The product list's one-shot refresh: a wishlist change sets it, and the list refreshes once when it shows again. */
    var listRefreshPending = false
    /** The name of the list screen on top ("ProductListFragment", "HomeFragment"): a wishlist change refreshes the others. */
    var currentScreen: String = ""
    /** The app's wishlist switch: the title bars offer the wishlist while it is on. */
    var enableWishlist = true
    /** The reward points the user last entered to redeem. */
    @JvmField var pointsToRedeem = ""
    /** The coupon lines of the order being checked out, filled from the cart's coupons. */
    @JvmField val cartCoupons = ArrayList<app.obtanix.android.network.models.shipping.Coupons>()
    var flagOpen = false
    /** Whether the cart goes to payment without a shipping method (the cart's checkout sets it, as the shared view model's loading flag). */
    var formattedPrice = false
    /**
     * getLoginBackgroundImage sets it: it is null until a load succeeds, and a later load that
     * fails sets it back to null.
     */
    var loginBackgroundImage: Bitmap? = null
    var isOnline: Boolean = false
    var notificationHandler = NotificationHandler()
    /** Set when the app was opened from a push notification ([notificationHandler] holds it). */
    var isFromNotification = false
    var isFromMultiSite = false
    val coupons = ArrayList<Coupons>()
    val stringLiveData = MutableLiveData<String>()


    /**
     * Preferences are written even when the ID or secret is empty or "0". Only valid pairs reach
     * AppConfig.clientId and AppConfig.clientSecret.
     */
    fun saveCredentials(context: Context,
                        clientId: String, clientSecret: String, teldaRioName: String) {
        if (clientId != "" && clientId != "0") {
            if (clientSecret != "" && clientSecret != "0") {
                AppConfig.clientId = clientId
                AppConfig.clientSecret = clientSecret
            }
        }
        putStringPref(context, "client_id", clientId)
        putStringPref(context, "client_secret", clientSecret)
        // The consent, multi-site and name entries are cleared on every save, even when the pair
        // was rejected for AppConfig, so these entries never keep values from an earlier save;
        // only the name is written back.
        removePref(context, "consentData")
        removePref(context, "multiSite")
        removePref(context, "TeldaRioName")
        putStringPref(context, "TeldaRioName", teldaRioName)
    }

    /** Whether a store of a multi-site network has been picked ("multiSite"). */
    fun isMultiSiteEnabled(context: Context): Boolean =
        context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getBoolean("multiSite", false)

    /**
     * Builds a new list on every call, so a caller may change it without affecting later calls.
     * Each entry holds the English name, the native name, a region-style code (the two letters
     * repeated, as in "de-de", except "zh-cn") and the two-letter code, and the entries are sorted
     * by English name.
     */
    fun getCustomerLanguages(): java.util.ArrayList<CustomerLanguageModel> {
        val customerLanguages =  java.util.ArrayList<CustomerLanguageModel>()
        customerLanguages.add(CustomerLanguageModel("Afrikaans","Afrikaans","af-af","af"))
        customerLanguages.add(CustomerLanguageModel("Albanian","shqiptare","sq-sq","sq"))
        customerLanguages.add(CustomerLanguageModel("Arabic","العربية","ar-ar","ar"))
        customerLanguages.add(CustomerLanguageModel("Belarusian","беларускі","be-be","be"))
        customerLanguages.add(CustomerLanguageModel("Bulgarian","Български","bg-bg","bg"))
        customerLanguages.add(CustomerLanguageModel("Catalan","Català","ca-ca","ca"))
        customerLanguages.add(CustomerLanguageModel("Chinese","中國人","zh-cn","zh"))
        customerLanguages.add(CustomerLanguageModel("Croatian","Hrvatski","hr-hr","hr"))
        customerLanguages.add(CustomerLanguageModel("Czech","Čeština\u200E","cs-cs","cs"))
        customerLanguages.add(CustomerLanguageModel("Danish","Dansk","da-da","da"))
        customerLanguages.add(CustomerLanguageModel("Dutch","Nederlands","nl-nl","nl"))
        customerLanguages.add(CustomerLanguageModel("English","English","en-en","en"))
        customerLanguages.add(CustomerLanguageModel("Estonian","eesti keel","et-et","et"))
        customerLanguages.add(CustomerLanguageModel("Finnish","Suomi","fi-fi","fi"))
        customerLanguages.add(CustomerLanguageModel("French","Français","fr-fr","fr"))
        customerLanguages.add(CustomerLanguageModel("Galician","galego","gl-gl","gl"))
        customerLanguages.add(CustomerLanguageModel("Georgian","ქართული","ka-ka","ka"))
        customerLanguages.add(CustomerLanguageModel("German","Deutsch","de-de","de"))
        customerLanguages.add(CustomerLanguageModel("Greek","ελληνικά","el-el","el"))
        customerLanguages.add(CustomerLanguageModel("Haitian","Ayisyen","ht-ht","ht"))
        customerLanguages.add(CustomerLanguageModel("Hebrew","עִבְרִית","he-he","he"))
        customerLanguages.add(CustomerLanguageModel("Hindi","हिन्दी","hi-hi","hi"))
        customerLanguages.add(CustomerLanguageModel("Hungarian","magyar","hu-hu","hu"))
        customerLanguages.add(CustomerLanguageModel("Icelandic","íslenskur","is-is","is"))
        customerLanguages.add(CustomerLanguageModel("Indonesian","Bahasa Indonesia","id-id","id"))
        customerLanguages.add(CustomerLanguageModel("Irish","Gaeilge","ga-ga","ga"))
        customerLanguages.add(CustomerLanguageModel("Italian","Italiano","it-it","it"))
        customerLanguages.add(CustomerLanguageModel("Japanese","日本語","ja-ja","ja"))
        customerLanguages.add(CustomerLanguageModel("Korean","한국어","ko-ko","ko"))
        customerLanguages.add(CustomerLanguageModel("Latvian","latviski","lv-lv","lv"))
        customerLanguages.add(CustomerLanguageModel("Lithuanian","lietuvešu","lt-lt","lt"))
        customerLanguages.add(CustomerLanguageModel("Macedonian","македонски","mk-mk","mk"))
        customerLanguages.add(CustomerLanguageModel("Malay","Bahasa Melayu","ms-ms","ms"))
        customerLanguages.add(CustomerLanguageModel("Maltese","Malti","mt-mt","mt"))
        customerLanguages.add(CustomerLanguageModel("Norwegian","norsk","nb-nb","nb"))
        customerLanguages.add(CustomerLanguageModel("Persian","\u0641\u0627\u0631\u0633\u06cc","fa-fa","fa"))
        customerLanguages.add(CustomerLanguageModel("Polish","Polski","pl-pl","pl"))
        customerLanguages.add(CustomerLanguageModel("Portuguese","Português","pt-pt","pt"))
        customerLanguages.add(CustomerLanguageModel("Romanian","română","ro-ro","ro"))
        customerLanguages.add(CustomerLanguageModel("Russian","Русский","ru-ru","ru"))
        customerLanguages.add(CustomerLanguageModel("Slovak","slovenský","sk-sk","sk"))
        customerLanguages.add(CustomerLanguageModel("Slovenian","slovenski","sl-sl","sl"))
        customerLanguages.add(CustomerLanguageModel("Spanish","Español","es-es","es"))
        customerLanguages.add(CustomerLanguageModel("Swahili","Kiswahili","sw-sw","sw"))
        customerLanguages.add(CustomerLanguageModel("Swedish","Svenska","sv-sv","sv"))
        customerLanguages.add(CustomerLanguageModel("Tagalog","Tagalog","tl-tl","tl"))
        customerLanguages.add(CustomerLanguageModel("Thai","ไทย","th-th","th"))
        customerLanguages.add(CustomerLanguageModel("Turkish","Türkçe","tr-tr","tr"))
        customerLanguages.add(CustomerLanguageModel("Ukrainian","українська","uk-uk","uk"))
        customerLanguages.add(CustomerLanguageModel("Urdu","اردو","ur-ur","ur"))
        customerLanguages.add(CustomerLanguageModel("Vietnamese","Tiếng Việt","vi-vi","vi"))
        customerLanguages.add(CustomerLanguageModel("Welsh","Cymraeg","cy-cy","cy"))

        return customerLanguages
    }

    /**
     * Lint's locale warning is silenced: both formats use the device's default locale, so month
     * and day names follow the device language.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(date: String?, datePattern: String): String {
        // The catch block below compares against this same default string to end its retry.
        val dateFormat = datePattern.ifEmpty { "d MMM yyyy" }
        // Null or empty input returns "" without logging, unlike a parse failure.
        if (date.isNullOrEmpty()) return ""
        // The pattern has no zone field, so the clock time is read in the device's default time
        // zone.
        val fromPattern = "yyyy-MM-dd'T'HH:mm:ss"
        return try {
            val from = SimpleDateFormat(fromPattern)
            val parsed = from.parse(date.replace("Z", "+0000"))
            // The quoted ordinal suffix that convertPhpDateFormat writes becomes the parsed date's own.
            val suffix = ordinalSuffix(parsed?.let { SimpleDateFormat("d").format(it).toInt() } ?: 0)

            // Any quoted st, nd, rd or th in the pattern is replaced by the suffix of the parsed
            // day: "MMMM d'th', yyyy" for the 22nd of a month becomes "MMMM d'nd', yyyy".
            val to: DateFormat = SimpleDateFormat(dateFormat.replace(Regex("'(st|nd|rd|th)'"), "'$suffix'"))
            if (parsed != null) to.format(parsed) else ""
        } catch (e: Exception) {
            // Any failure, from parsing or from an invalid pattern letter, retries once with "d
            // MMM yyyy". If the default pattern fails too, "" is returned, so the recursion is at
            // most one level deep, even when the pattern passed in was empty.
            e.printStackTrace()
            if (datePattern == "d MMM yyyy") "" else formatDate(date, "d MMM yyyy")
        }
    }

    /**
     * Returns the badge text, background colour and text colour. All three are empty unless the
     * item is on sale and the badge setting equals 1. The text is the discount percentage passed
     * through toInt(), with no percent sign.
     */
    fun getDiscountBadgeStyle(item: Value, defaultData: DefaultData): Triple<String, String, String> {
        var saleText = ""
        var saleBg = ""
        var saleTextColor = ""
        if (item.on_sale) {
            saleText = item.ams_product_discount_percentage.toInt().toString()
            val productSettings = defaultData.theme?.app_settings?.product_settings
            // The !! calls require theme, app settings, product settings and the enable flag for
            // items on sale; a null anywhere in that chain throws NullPointerException. Items not
            // on sale never reach this line.
            if (productSettings?.enable_discount_badge!! == 1) {
                // Without a background colour object the plain colour strings are used. With one,
                // the first hex of each object's colour list wins, and an empty list falls back to
                // the plain strings. The text colour object is read without its own null check, so
                // it must be present whenever the background object is.
                if (productSettings?.discount_badge_bg_colour_object == null) {
                    saleBg = productSettings?.discount_badge_bg_colour!!
                    saleTextColor = productSettings?.discount_badge_text_colour!!
                } else {
                    if (productSettings?.discount_badge_bg_colour_object?.app_data?.colors?.isNotEmpty()!!) {
                        saleBg = productSettings?.discount_badge_bg_colour_object?.app_data?.colors?.get(0)?.hex!!
                        saleTextColor = productSettings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!
                    } else {
                        saleBg = productSettings?.discount_badge_bg_colour!!
                        saleTextColor = productSettings?.discount_badge_text_colour!!
                    }
                }
            } else {
                // With the badge disabled, the percentage already computed is dropped as well.
                saleText = ""
                saleBg = ""
                saleTextColor = ""
            }
        }
        return Triple(saleText, saleBg, saleTextColor)
    }

    /**
     * Maps the store's default catalogue ordering setting to an order-by field and a direction.
     * Null settings, no matching item or an unknown value all give ("popularity", "desc"), and
     * only the first matching item is read. "price-desc" is the one value whose field name differs
     * from the setting, becoming ("price", "desc").
     */
    fun getDefaultSortOrder(settingsData: SettingsData?): Pair<String, String> {
        var orderBy = "popularity"
        var order = "desc"
        val settingsDataFilters = settingsData?.filter { settingsDataItem: SettingsDataItem ->
            settingsDataItem.id == "woocommerce_default_catalog_orderby"
        }
        settingsDataFilters?.let { listOfOrder ->
            if (listOfOrder.isNotEmpty()) {
                // The value is compared by equality against each string, so a value with different
                // case or spacing falls to the else branch.
                val orderByName = listOfOrder[0].value
                when (orderByName) {
                    "price" -> {
                        orderBy = "price"
                        order = "asc"
                    }
                    "date" -> {
                        orderBy = "date"
                        order = "desc"
                    }
                    "rating" -> {
                        orderBy = "rating"
                        order = "desc"
                    }
                    "popularity" -> {
                        orderBy = "popularity"
                        order = "desc"
                    }
                    "menu_order" -> {
                        orderBy = "menu_order"
                        order = "asc"
                    }
                    "price-desc" -> {
                        orderBy = "price"
                        order = "desc"
                    }
                    else -> {
                        orderBy = "popularity"
                        order = "desc"
                    }
                }
            }
        }

        return Pair(orderBy, order)
    }

    /**
     * Returns (displayPrice, strPrice). strPrice is the price to show now, and displayPrice is the
     * regular price shown beside it, filled only for items on sale. A non-empty
     * ams_price_to_display takes priority over the raw prices, and either result left empty
     * becomes "0.0".
     */
    fun getDisplayPrices(details: Value,defaultData: DefaultData):Pair<String,String>{

        var regularPrice = details.regular_price
        val salePrice = details.sale_price
        val price = details.price
        var priceToDisplay = details.ams_price_to_display ?: ""

        var displayPrice = ""
        var strPrice = ""

        // When all three raw prices are missing, the precomputed price is ignored as well, so both
        // results end as "0.0".
        if((price.isNullOrEmpty())&&(salePrice.isNullOrEmpty())&&(regularPrice.isNullOrEmpty())){
          priceToDisplay = ""
        }

        if (details.on_sale) {
            if(priceToDisplay.isNotEmpty()){
                // Only the exact string "0.0" is rewritten as "0.00"; "0" or "0.000" pass through
                // unchanged.
                if(priceToDisplay!="0.0") strPrice = priceToDisplay else strPrice = "0.00"
            } else{
                when {
                    // With no sale price, the regular price is used, then price. If both are
                    // empty, strPrice stays empty and later becomes "0.0".
                    salePrice.isNullOrEmpty() -> {
                        when {
                            !regularPrice.isNullOrEmpty() -> {
                                strPrice = regularPrice
                            }
                            !price.isNullOrEmpty()        -> {
                                strPrice = price
                            }
                            else                      -> {
                                print("Logic is wrong")
                            }
                        }
                    }
                    salePrice != "0.0"                  -> {
                        strPrice = salePrice
                    }
                    else                      -> {
                        strPrice = "0.00"
                    }
                }
            }

            // The regular price is rescaled by the same ratio as the displayed price. If AppHelpers.toDouble
            // yields 20 for the regular price, 10 for the sale price and 12 for the display price,
            // the ratio is 2 and the regular price becomes "24.0". BigDecimal keeps large values
            // out of exponent form.
            if(priceToDisplay.isNotEmpty()&&!regularPrice.isNullOrEmpty()){
                if(AppHelpers.toDouble(salePrice)!=0.0){
                    val ratio = AppHelpers.toDouble(regularPrice) / AppHelpers.toDouble(salePrice)
                    regularPrice = BigDecimal((AppHelpers.toDouble(priceToDisplay) * ratio).toString()).toPlainString()
                }
            }

            when{
                // A missing regular price leaves displayPrice empty, which becomes "0.0" below.
                !regularPrice.isNullOrEmpty()        -> {
                    if(regularPrice=="0.0") displayPrice = "0.00" else displayPrice = regularPrice
                }
            }

        }else{
            // Items not on sale never set displayPrice, so for them it is always "0.0".
            if(priceToDisplay.isNotEmpty()){
                if(priceToDisplay!="0.0") strPrice = priceToDisplay else strPrice = "0.00"
            }else{
                when {
                    // A missing price leaves strPrice empty, and it becomes "0.0" below.
                    price.isNullOrEmpty() -> {
                    }
                    price != "0.0"                  -> {
                        strPrice = price
                    }
                    else                      -> {
                        strPrice = "0.00"
                    }
                }
            }

        }

        // For an item not on sale with price "15" and no precomputed price, the result is ("0.0",
        // "15").
        if (displayPrice.isEmpty()) {
            displayPrice = "0.0"
        }

        if (strPrice.isEmpty()) {
            strPrice = "0.0"
        }

        return Pair(displayPrice,strPrice)
    }


    fun formatPrice(context: Context, price: String): String {
        ApiData.getInstance()
        val currency = Html.fromHtml(ApiData.loadDefaultData(context).currency_symbol ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

        val amount: Double = if (price.isEmpty()) 0.0
        else price.replace(currency,"").replace("-","").replace("+","").replace(",",".").trim().toDouble()

        ApiData.getInstance()
        val defaultData = ApiData.loadDefaultData(context)

        ApiData.getInstance()
        val settingsDataData = ApiData.loadSettingsData(context)

        var decimalSeparator = "."

        var decimalPlaces = "2"

        // Without settings data, two decimals and "." are used.
        if (settingsDataData != null) {
            val filterDecimalValue = settingsDataData.filter { settingsDataItem: SettingsDataItem ->
                settingsDataItem.id == "woocommerce_price_num_decimals"
            }
            decimalPlaces = if (filterDecimalValue.isNotEmpty()) {
                // A null value becomes the text "null", which matches no case below and reaches
                // toIntOrNull, so it ends as two decimals.
                filterDecimalValue.first().value.toString()
            } else {
                "2"
            }

            val filterDecimalSeparatorValue = settingsDataData.filter { settingsDataItem: SettingsDataItem ->
                settingsDataItem.id == "woocommerce_price_decimal_sep"
            }
            decimalSeparator = if (filterDecimalSeparatorValue.isNotEmpty()) {
                // The separator passes through Html.fromHtml, so an HTML entity in the setting
                // becomes its character.
                Html.fromHtml(filterDecimalSeparatorValue.first().value.toString(),Html.FROM_HTML_MODE_COMPACT).toString()
            } else {
                "."
            }

        }

        // Only an empty decimals value skips formatting, and then price is returned exactly as
        // given.
        if(decimalPlaces.isNotEmpty()){
            // Each branch formats through AppHelpers.formatDecimals and then swaps every remaining
            // "." for the store separator. "0", "1" and "2" are spelled out, and any other value
            // is parsed here.
            when(decimalPlaces){
                "0" -> {
                    return Html.fromHtml(defaultData.currency_symbol ?: "", Html.FROM_HTML_MODE_COMPACT).toString() +
                        AppHelpers.formatDecimals(0, amount.toString(), decimalSeparator).replace(".", decimalSeparator)
                }
                "1" -> {
                    return AppHelpers.htmlText(defaultData.currency_symbol) + AppHelpers.formatDecimals(1, amount.toString(), decimalSeparator).replace(".", decimalSeparator)
                }
                "2" -> {
                    return AppHelpers.htmlText(defaultData.currency_symbol) + AppHelpers.formatDecimals(2, amount.toString(), decimalSeparator).replace(".", decimalSeparator)
                }
                else -> {
                    // "3" gives three places, while a non-integer such as "abc" falls back to two.
                    val precision = decimalPlaces.toIntOrNull() ?: 2
                    return AppHelpers.htmlText(defaultData.currency_symbol) + AppHelpers.formatDecimals(precision, amount.toString(), decimalSeparator).replace(".", decimalSeparator)
                }
            }
        }

        return price
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    /**
     * Returns true as soon as one argument is non-empty. A blank string such as " " counts as
     * non-empty, and a call with no arguments gives false.
     */
    fun anyNotEmpty(vararg strings: String): Boolean {
        for (i in strings) {
            if (i.isNotEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Returns a label and an availability flag. The label is null only when manage_stock is not a
     * Boolean. For managed stock the label depends on stock_status and the display mode passed in,
     * and for unmanaged stock only "outofstock" gets a label.
     */
    fun getStockStatus(
        context: Context,
        details: Value,
        woocommerceStockStatus: String
    ): Pair<String?, Boolean> {
        // A missing stock quantity counts as 0 in every label below.
        var stockQuantity: Int = details.stock_quantity ?: 0
        if (details.manage_stock is Boolean) {
            if (details.manage_stock == true) {
                if (details.stock_status == "instock") {
                    when {
                        // "no_amount" hides the count, "low_amount" shows it only at or below the
                        // threshold, and any other mode always shows the count.
                        woocommerceStockStatus == "no_amount" -> {
                            return Pair(context.getString(R.string.in_stock), true)
                        }
                        woocommerceStockStatus == "low_amount" -> {
                            details.low_stock_amount?.let {
                                val lowAmount = when (it) {
                                    is Int -> it.toDouble()
                                    is String -> if (it.isEmpty()) 0.0 else it.toDouble()
                                    else -> 0.0
                                }
                                // Example: a threshold of "5" with 3 in stock gives 5.0 >= 3, so
                                // the only_in_stock text with 3; with 8 in stock it gives the
                                // plain in-stock text. A non-numeric string threshold throws
                                // NumberFormatException, and a threshold of any other type counts
                                // as 0.0.
                                return if(lowAmount >= stockQuantity){
                                    Pair(
                                        context.getString(R.string.only_in_stock, stockQuantity),
                                        true
                                    )
                                }else Pair(context.getString(R.string.in_stock), true)
                            } ?: run {
                                return Pair(context.getString(R.string.in_stock), true)
                            }

                        }
                        else -> {
                            return Pair(
                                context.getString(R.string.number_in_stock, stockQuantity),
                                true
                            )
                        }

                    }
                } else if (details.stock_status == "outofstock") {
                    return Pair(context.getString(R.string.out_of_stock), false)
                } else if (details.backorders == "notify") {
                    return Pair(context.getString(R.string.back_order), true)
                } else return Pair("", false)
            } else {
                // With stock not managed, every status other than "outofstock", including
                // "instock", gives ("", false).
                return if (details.stock_status == "outofstock") {
                    Pair(context.getString(R.string.out_of_stock), false)
                } else {
                    Pair("", false)
                }
            }
        }

        return Pair(null, false)
    }


    @JvmStatic fun isNetworkAvailable(context: Context): Boolean {
        // When AppConfig.launchedWithCredentials is set, this returns true without querying the system.
        if (AppConfig.launchedWithCredentials) return true
        // Reading the active network needs the network-state permission. A missing service, or no
        // active network and so null capabilities, ends as false.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (capabilities != null) {
                // Only cellular, Wi-Fi and Ethernet transports count, checked in that order for
                // the log line. A network with one of them counts as available without any check
                // that it reaches the internet, and other transports on their own, such as
                // Bluetooth, give false.
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        println("******************************NETWORK CELLULAR*************************************")
                        return true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        println("******************************NETWORK WIFI*************************************")
                        return true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        println("******************************NETWORK ETHERNET*************************************")
                        return true
                    }
                }
            }
        }

        println("******************************NETWORK DISCONNECTED*************************************")
        return false
    }

    fun isOnline(context: Context): Boolean {
        // Also true whenever ThemeHelper.offlineMode is set, even without a network.
        return isNetworkAvailable(context) || ThemeHelper.offlineMode
    }

    /**
     * Reviews count as open only when the enable setting is "yes" and the rating verification
     * requirement is not "yes"; a missing item counts as not "yes". Enabled "yes" with the
     * requirement "no" gives true, both set to "yes" gives false, and null settings give false.
     */
    fun areReviewsEnabled(settings: SettingsData?): Boolean {
        if (settings == null) return false
        val enabled = settings.find { it.id == "woocommerce_enable_reviews" } ?.value == "yes"
        val required = settings.find { it.id == "woocommerce_review_rating_verification_required" }?.value == "yes"

        return enabled && !required
    }

    /**
     * Opens url in a Custom Tab with the builder's default look. Uri.parse does not validate the
     * text, and startActivity throws ActivityNotFoundException when no app can handle the intent.
     */
    fun openUrl(context: Context, url:String){
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        customTabsIntent.intent.data = Uri.parse(url)
        startActivity(context,customTabsIntent.intent,null)
    }

    /**
     * The replacements run in sequence on the growing string, so their order matters. "d" is
     * doubled before "j" becomes "d", "M" is tripled before "n", "m" and "F" add more M's, and "y"
     * is doubled before "Y" adds four. Example: "d/m/Y" becomes "dd/MM/yyyy", and "jS F Y" becomes
     * "d'th' MMMM yyyy" on a day whose suffix is "th". Letters not handled here pass through
     * unchanged; if one is not a SimpleDateFormat letter, formatDate's format constructor throws
     * and formatDate falls back to its default pattern.
     */
    fun convertPhpDateFormat(phpFormat: String): String {
        var phpDate = phpFormat
        if (phpDate.contains("d"))
            phpDate = phpDate.replace("d", "dd")

        if (phpDate.contains("j"))
            phpDate = phpDate.replace("j", "d")

        if (phpDate.contains("l"))
            phpDate = phpDate.replace("l", "EEEE")

        if (phpDate.contains("D"))
            phpDate = phpDate.replace("D", "E")

        if (phpDate.contains("M"))
            phpDate = phpDate.replace("M", "MMM")

        if (phpDate.contains("n"))
            phpDate = phpDate.replace("n", "M")

        if (phpDate.contains("m"))
            phpDate = phpDate.replace("m", "MM")

        if (phpDate.contains("F"))
            phpDate = phpDate.replace("F", "MMMM")

        if (phpDate.contains("y"))
            phpDate = phpDate.replace("y", "yy")

        if (phpDate.contains("Y"))
            phpDate = phpDate.replace("Y", "yyyy")

        // The suffix is picked from today's day of the month when the pattern is built, not from
        // the date; formatDate swaps in that date's own. Quoted, as an unquoted "t" or "s" would be
        // read as a pattern letter.
        if (phpDate.contains("S")) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val nthString = ordinalSuffix(day)
            // Ordinal suffix is inserted as a quoted literal
            phpDate = phpDate.replace("S", "'$nthString'")
        }

        return phpDate
    }

    /** The English ordinal suffix of a day of the month: 1 gives "st", 22 "nd", 13 "th". */
    private fun ordinalSuffix(day: Int) = when (day) {
        1, 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }

    /**
     * Lays out amount, a plain decimal string using ".", according to the settings. It pads or
     * cuts the fraction to the stored decimals, groups the integer digits in threes with the
     * thousand separator, joins the fraction with the decimal separator and places the currency by
     * the position setting. The fraction is cut, not rounded. Missing settings give two decimals,
     * no grouping, "." and the symbol on the left, and a non-integer decimals value throws
     * NumberFormatException from toInt.
     */
    @JvmStatic fun formatWithCurrency(amount: String, settingsData: SettingsData?, currency: String): String {
        var decimalPlaces = 2
        var thousandSeparator = ""
        var decimalSeparator = "."
        var locationCurrency = "left"
        if (settingsData != null && settingsData.isNotEmpty()) {
            val filterDecimalValue = settingsData.filter { settingsDataItem: SettingsDataItem ->
                settingsDataItem.id == "woocommerce_price_num_decimals"
            }
            if (filterDecimalValue.isNotEmpty() && filterDecimalValue[0].value != null) {
                decimalPlaces = filterDecimalValue[0].value.toString().toInt()
            }
            val filterThousandSeparator = settingsData.filter { it.id == "woocommerce_price_thousand_sep" }
            if (filterThousandSeparator.isNotEmpty()) {
                thousandSeparator = Html.fromHtml(
                    filterThousandSeparator[0].value.toString(),
                    Html.FROM_HTML_MODE_COMPACT
                )
                    .toString()
            }
            val filterDecimalSeparator = settingsData.filter { it.id == "woocommerce_price_decimal_sep" }
            if (filterDecimalSeparator.isNotEmpty()) {
                decimalSeparator = Html.fromHtml(
                    filterDecimalSeparator[0].value.toString(),
                    Html.FROM_HTML_MODE_COMPACT
                )
                    .toString()
            }
            val currencyLocationWithSymbol = settingsData.filter { it.id == "woocommerce_currency_pos" }
            if (currencyLocationWithSymbol.isNotEmpty()) {
                locationCurrency = currencyLocationWithSymbol[0].value.toString()
            }
        }
        var finalAmount = amount
        // An empty decimal separator setting falls back to ".", since it is used below to split
        // the amount.
        if (decimalSeparator.isEmpty()) decimalSeparator = "."
        val decimalSepIndex = amount.indexOf(".")
        // With two decimals, "12" becomes "12.00", "12.5" becomes "12.50" and "12.345" becomes
        // "12.34"; with zero decimals, "12.9" becomes "12".
        if (decimalPlaces == 0 && decimalSepIndex != -1) {
            finalAmount = amount.substring(0, decimalSepIndex)
        } else if (decimalSepIndex == -1) {
            finalAmount = "$amount."
            for (i in 0 until decimalPlaces) {
                finalAmount = "${finalAmount}0"
            }
        } else {
            val fraction = amount.substring(decimalSepIndex + 1)
            if (fraction.length < decimalPlaces) {
                for (i in 0 until decimalPlaces - fraction.length) {
                    finalAmount = "${finalAmount}0"
                }
            } else {
                finalAmount =
                    "${amount.substring(0, decimalSepIndex)}.${fraction.substring(0, decimalPlaces)}"
            }
        }

        // The point is swapped for the store separator and the string is split there, so s[0]
        // holds the integer digits and s[1] the fraction, which exists whenever decimals is above
        // zero.
        val oldFormat = finalAmount.replace(".", decimalSeparator)
        val s = oldFormat.split(decimalSeparator)
        val x = s[0]
        var resultFormat = ""
        // Digits are walked from the right, adding the separator after every third one, and the
        // result is reversed back, so "1234567" with "," becomes "1,234,567". When the digit count
        // is a multiple of three, the result starts with the separator, as in ",123,456", and the
        // first character is dropped.
        for ((index, value) in x.reversed().toCharArray().withIndex()) {
            resultFormat = if ((index + 1) % 3 == 0) {
                "${resultFormat}$value$thousandSeparator"
            } else {
                "${resultFormat}$value"
            }
        }
        resultFormat = resultFormat.reversed()
        if (thousandSeparator.isNotEmpty() && resultFormat.startsWith(thousandSeparator)) resultFormat =
            resultFormat.substring(1)
        resultFormat = if (decimalPlaces != 0) {
            StringBuilder(resultFormat).append(decimalSeparator).append(s[1]).toString()
        } else {
            resultFormat
        }
        // An unknown position value drops the currency symbol entirely.
        resultFormat = when (locationCurrency) {
            "left_space" -> "$currency $resultFormat"
            "right_space" -> "$resultFormat $currency"
            "left" -> "$currency$resultFormat"
            "right" -> "$resultFormat$currency"
            else -> resultFormat
        }
        return resultFormat
    }

    /**
     * Blank input returns "0.00" without reading settings. BigDecimal rejects non-numeric text,
     * and toPlainString expands exponent forms, so "1E+3" reaches formatWithCurrency as "1000".
     * Any NumberFormatException, including one from the decimals setting inside
     * formatWithCurrency, returns "0.00".
     */
    fun formatCurrency(price: String?, settingsData: SettingsData?, currency: String): String {
        try {
            if (price.isNullOrBlank()) return "0.00"

            val bd = BigDecimal(price.trim())
            val normalized = bd.toPlainString()

            return formatWithCurrency(
                normalized,
                settingsData,
                currency
            )
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return "0.00"
        }
    }

    /**
     * Utility: parse price string → Double with locale/decimal handling
     */
    @JvmStatic fun parsePrice(input: String, settingsData: SettingsData?, currencySymbol: String): Double {
        if (input.isBlank()) return 0.0

        var decimalPlaces = 2
        var thousandSeparator = ","
        var decimalSeparator = "."

        settingsData?.let {
            it.filter { item -> item.id == "woocommerce_price_num_decimals" }
                .firstOrNull()?.value?.toString()?.toIntOrNull()?.let { d ->
                    decimalPlaces = d
                }

            it.filter { item -> item.id == "woocommerce_price_thousand_sep" }
                .firstOrNull()?.value?.toString()?.let { sep ->
                    thousandSeparator = android.text.Html.fromHtml(sep, android.text.Html.FROM_HTML_MODE_COMPACT).toString()
                }

            it.filter { item -> item.id == "woocommerce_price_decimal_sep" }
                .firstOrNull()?.value?.toString()?.let { sep ->
                    decimalSeparator = android.text.Html.fromHtml(sep, android.text.Html.FROM_HTML_MODE_COMPACT).toString()
                }
        }

        // Remove currency symbol
        var cleanInput = input.replace(currencySymbol, "").trim()

        // Handle thousand/decimal separators
        if (thousandSeparator == decimalSeparator) {
            // When both separators are the same, the last decimals-count digits are read as the
            // fraction. With "." for both and two decimals, "1.234.56" becomes "1234.56" and
            // "1.234" becomes "12.34". Without such digits at the end, the separators are simply
            // removed.
            val regex = Regex("(\\d{$decimalPlaces})$")
            val match = regex.find(cleanInput)
            cleanInput = if (match != null) {
                val frac = match.value
                val intPart = cleanInput.substring(0, match.range.first)
                intPart.replace(thousandSeparator, "") + "." + frac
            } else {
                cleanInput.replace(thousandSeparator, "")
            }
        } else {
            // With different separators, thousand separators are removed and the last decimal
            // separator becomes ".", so with "." and "," the text "1.234,50" becomes "1234.50",
            // read as 1234.5.
            cleanInput = cleanInput.replace(thousandSeparator, "")
            val decIndex = cleanInput.lastIndexOf(decimalSeparator)
            if (decIndex != -1) {
                val before = cleanInput.substring(0, decIndex)
                val after = cleanInput.substring(decIndex + 1)
                cleanInput = "$before.$after"
            }
        }

        return cleanInput.toDoubleOrNull() ?: 0.0
    }

    /**
     * Suspends while Coil runs the request, then stores the result in loginBackgroundImage,
     * overwriting it with null when the request does not succeed. The drawable is cast to
     * BitmapDrawable, so any other drawable type throws ClassCastException. Because hardware
     * bitmaps are allowed, the stored bitmap may be hardware-backed, and such a bitmap cannot be
     * drawn on a software canvas or have its pixels read.
     */
    suspend fun getLoginBackgroundImage(mContext: Context,pickedImage:String){
        var loader = Coil.imageLoader(mContext)

        var request = ImageRequest.Builder(mContext)
            .data(pickedImage)
            .allowHardware(true)
            .build()

        val result = (loader.execute(request) as? SuccessResult)?.drawable
        loginBackgroundImage = result?.let { (it as BitmapDrawable).bitmap }
    }
}
