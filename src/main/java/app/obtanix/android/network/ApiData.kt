/*
 * Keeps the app's cached server data and local user state as JSON text in one private
 * shared-preferences file, with one key for each kind of data. Companion save methods turn objects
 * or raw response strings into JSON and write them. The matching load methods read the key back
 * into typed models, and most of them give null or an empty list when the key is empty. The cart
 * and the recently viewed list are read, changed and written back whole on each call, so the
 * stored order is what the rest of the code relies on. A lazily made instance holds parsed default
 * data in memory, forwards many calls to the companion, and works out the language settings once
 * from that data.
 */
package app.obtanix.android.network

import android.content.Context
import android.widget.Toast


import app.obtanix.android.R
import app.obtanix.android.network.models.asyncDashboard.DashboardData
import app.obtanix.android.network.models.asyncDashboard.Value
import app.obtanix.android.network.models.authCookies.AuthCookiesData
import app.obtanix.android.network.models.cart.CartProductItem
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.defaultData.AppMonetizationData
import app.obtanix.android.network.models.defaultData.AppMonetizationDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.payments.PaymentMethodResponse
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.network.models.shipping.ShippingMethodResponse
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import app.obtanix.android.network.models.userProfile.UserProfileData

import app.language.IconLoader
import app.language.LanguageUtils
import model.ContentItem
import app.util.AppUtils

import logging.Logger2 as Logger
import prefs.SharedPrefsHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Holds in-memory state for a session: parsed default data, the last viewed product and the
 * language flags. The companion methods need only a Context and keep nothing between calls apart
 * from the shared instance.
 */
class ApiData {
    private var stringList: ArrayList<String>? = null
    var sessionCount = 1
    var categoryChildList: List<app.page.PageListItem>? = null

    companion object {

        /**
         * Every key below lives in this one file. Changing the name makes each load return its
         * empty result until data is saved again.
         */
        private const val SHARED_PREF_NAME = "CMS_SHARED_PREFERENCES"

        /**
         * The shared instance. getInstance fills it on first use and setInstance can swap it, so
         * code holding an older reference keeps the old state.
         */
        @JvmField var instance: ApiData? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards, until
         * setInstance replaces it.
         */
        fun getInstance(): ApiData { // Used to get API Data Instance
            if (instance == null) {
                instance = ApiData()
            }
            return instance!!
        }

        /**
         * Replaces the shared instance, so later getInstance calls return this object and its
         * in-memory fields.
         */
        fun setInstance(apiData: ApiData) {
            instance = apiData
        }

        /**
         * True only when the nested flag exists and converts to exactly 1. Any missing link in the
         * chain gives null, which never equals 1, so the answer is false.
         */
        fun isWebViewInterfaceEnabled(data: DefaultData): Boolean {
            return data.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toInt() == 1
        }

        /**
         * Does nothing unless both the data and its base style exist, so the IconLoader settings
         * from an earlier call stay in place when either one is missing.
         */
        fun applyThemeIcons(data: DefaultData?) {
            val baseStyle = data?.theme?.base_style
            if (data != null && baseStyle != null) {
                IconLoader.useColorFilter = baseStyle.areAllHeaderIconBlack()
                IconLoader.config = baseStyle.headerSeparatorColor
                // A missing button shape falls back to midround.
                IconLoader.shapeStyle = baseStyle.button_shape ?: "midround"

                // Each icon getter's result goes into its own IconLoader slot. Readers of a slot
                // get whatever is assigned here, so swapping two of these lines swaps what those
                // slots hold.
                IconLoader.placeholderIcon = baseStyle.getHeaderHamburgerIcon(data)
                IconLoader.defaultIcon = baseStyle.getHeaderBackIcon(data)
                IconLoader.errorIcon = baseStyle.getHeaderSearchIcon(data)
                IconLoader.loadingIcon = baseStyle.getHeaderShareIcon(data)
                IconLoader.cacheIcon = baseStyle.getHeaderWishlistIcon(data)
                IconLoader.thumbnailIcon = baseStyle.getHeaderBookmarkIcon(data)
                IconLoader.fallbackIcon = baseStyle.getHeaderCartIcon(data)
                IconLoader.avatarIcon = baseStyle.getHeaderProfileIcon(data)

                IconLoader.bannerIcon = baseStyle.getListingSortIcon(data)
                IconLoader.badgeIcon = baseStyle.getListingFilterIcon(data)
                IconLoader.menuIcon = baseStyle.getListingListViewIcon(data)
                IconLoader.toolbarIcon = baseStyle.getListingGridViewIcon(data)

                IconLoader.tabIcon = baseStyle.getProfileRewardIcon(data)
                IconLoader.dialogIcon = baseStyle.getProfileBookmarkIcon(data)
                IconLoader.listIcon = baseStyle.getProfileWishlistIcon(data)
                IconLoader.cardIcon = baseStyle.getProfileOrderHistoryIcon(data)
                IconLoader.headerIcon = baseStyle.getProfileSavedAddressIcon(data)
                IconLoader.footerIcon = baseStyle.getProfileChangePasswordIcon(data)
                IconLoader.overlayIcon = baseStyle.getProfileChatIcon(data)
                IconLoader.statusIcon = baseStyle.getProfileSettingsIcon(data)
                IconLoader.notificationIcon = baseStyle.getProfileLogoutIcon(data)
                IconLoader.shareIcon = baseStyle.getProfileDeleteAccountIcon(data)

                IconLoader.searchIcon = baseStyle.getSettingPushNotificationIcon(data)
                baseStyle.getSettingNotificationIcon(data)
                IconLoader.settingsIcon = baseStyle.getSettingSiteIcon(data)
                IconLoader.homeIcon = baseStyle.getSettingCurrencyIcon(data)
                IconLoader.mailIcon = baseStyle.getSettingLanguageIcon(data)
                IconLoader.callIcon = baseStyle.getSettingTermsAndConditionsIcon(data)
                IconLoader.saveIcon = baseStyle.getSettingChatIcon(data)
                IconLoader.profileIcon = baseStyle.getSettingAppearanceIcon(data)
                IconLoader.cartIcon = baseStyle.getSettingOfflineIcon(data)
            }
        }

        /**
         * Stores the list as a JSON array whatever its element type. loadAllCountries later reads
         * it back as CountryDataItem objects, so the elements must serialize to that shape.
         */
        fun saveAllCountries(context: Context, data: List<Any?>) {
            val gson = Gson()
            val json = gson.toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "all_countries", json)
        }

        fun loadAllCountries(context: Context): List<Any?> {
            // An absent key gives the default empty string, which leaves the empty list in place.
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "all_countries", "")
            val gson = Gson()
            var data: ArrayList<Any> = ArrayList()
            if (json.isNotEmpty()) {
                // The TypeToken keeps the element type at run time, so Gson builds CountryDataItem
                // objects rather than generic maps.
                val type = object : TypeToken<ArrayList<CountryDataItem>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

        fun saveBillingCountries(context: Context, data: ArrayList<Any?>) {
            val gson = Gson()
            val json = gson.toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "billing_countries", json)
        }

        /**
         * Same pattern as loadAllCountries, but reads the billing_countries key that
         * saveBillingCountries writes.
         */
        fun loadBillingCountries(context: Context): List<Any?> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "billing_countries", "")
            val gson = Gson()
            var data: ArrayList<Any> = ArrayList()
            if (json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CountryDataItem>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

        fun saveShippingCountries(context: Context, data: ArrayList<Any?>) {
            val gson = Gson()
            val json = gson.toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "shipping_countries", json)
        }

        /**
         * Same pattern as loadAllCountries, but reads the shipping_countries key that
         * saveShippingCountries writes.
         */
        fun loadShippingCountries(context: Context): List<Any?> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "shipping_countries", "")
            val gson = Gson()
            var data: ArrayList<Any> = ArrayList()
            if (json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CountryDataItem>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

        /**
         * Overwrites the whole billing address under one key. loadLocalBillingData gives it back,
         * or null when nothing was saved.
         */
        fun saveLocalBillingData(context: Context, data: Billing) {
            val json = Gson().toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "local_billing_data", json)
        }

        fun saveLocalShippingData(context: Context, data: Shipping) {
            val json = Gson().toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "local_shipping_data", json)
        }

        fun loadLocalBillingData(context: Context): Billing? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "local_billing_data", "")
            // An empty value means no address was saved, so null is returned before Gson is
            // called.
            if (json.isEmpty()) {
                return null
            }
            val gson = Gson()
            return gson.fromJson(json, Billing::class.java)
        }

        /**
         * Same rules as loadLocalBillingData, for the shipping address key.
         */
        fun loadLocalShippingData(context: Context): Shipping? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "local_shipping_data", "")
            if (json.isEmpty()) {
                return null
            }
            val gson = Gson()
            return gson.fromJson(json, Shipping::class.java)
        }

        fun saveDashboardData(context: Context, dashboardData: DashboardData) {
            val gson = Gson()
            val json = gson.toJson(dashboardData)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "dashboard_data", json)
        }

        /**
         * Reads the platform SharedPreferences directly, using the same file name and key that
         * saveDashboardData writes through the helper.
         */
        fun loadDashboardData(context: Context): DashboardData? {
            val pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val json = pref.getString("dashboard_data", "").toString()
            if (json.isEmpty()) {
                return null
            }
            val gson = Gson()

            return gson.fromJson(json, DashboardData::class.java)
        }

        /**
         * Stores the page search history as a JSON string array under pageSearch. Each save
         * replaces the whole history.
         */
        fun savePageSearch(context: Context, arrayList: ArrayList<String>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "pageSearch", json)
        }

        /**
         * Reads back the stored payment methods response; an empty key gives null.
         */
        fun loadPaymentMethodResponse(context: Context): PaymentMethodResponse? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "payment_method_response", "")
            if (json.isEmpty()) {
                return null
            }
            val gson = Gson()
            return gson.fromJson(json, PaymentMethodResponse::class.java)
        }

        /**
         * Stores the given text as it is, without parsing, so it must already be JSON that
         * loadUserProfileData can map to UserProfileData.
         */
        fun saveUserProfileData(context: Context, data: String) {
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "user_profile_data", data)
        }

        /**
         * There is no empty check here. For an empty stored string Gson returns null, so callers
         * still get null when no profile was saved.
         */
        fun loadUserProfileData(context: Context): UserProfileData? {
            val pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val json = pref.getString("user_profile_data", "").toString()
            val gson = Gson()
            return gson.fromJson(json, UserProfileData::class.java)
        }

        /**
         * Saves raw response text. loadSettingsData parses it again on every read rather than
         * keeping an object.
         */
        fun saveSettingsData(context: Context, data: String) {
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "settings_data", data)
        }

        fun loadSettingsData(context: Context): SettingsData? {
            val pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val json = pref.getString("settings_data", "").toString()
            if (json.isEmpty()) {
                return null
            }
            return Gson().fromJson(json, SettingsData::class.java)
        }

        fun saveLoginData(context: Context, data: String) {
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "login_data", data)
        }

        /**
         * As with the profile, an empty stored string makes Gson return null.
         */
        fun loadLoginData(context: Context): LoginData? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "login_data", "")
            val gson = Gson()
            return gson.fromJson(json, LoginData::class.java)
        }

        /**
         * An empty string removes the key rather than storing it, so a later loadAuthCookies finds
         * nothing and returns null.
         */
        fun saveAuthCookies(context: Context, data: String) {
            if (data.isEmpty()) {
                val pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
                pref.edit().remove("auth_cookies").apply()
            } else {
                SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "auth_cookies", data)
            }
        }

        fun loadAuthCookies(context: Context): AuthCookiesData? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "auth_cookies", "")
            val gson = Gson()
            return gson.fromJson(json, AuthCookiesData::class.java)
        }

        /**
         * Empty text and the text 0 both mean no wish list. Otherwise the raw ArrayList class
         * gives Gson no element type, so numbers come back as Double and objects come back as
         * maps.
         */
        fun loadWishList(context: Context): ArrayList<*> {
            val pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val json = pref.getString("wish_list", "").toString()
            val gson = Gson()
            return if (json == "0" || json.isEmpty()) ArrayList<Any?>() else gson.fromJson(json, ArrayList::class.java)
        }

        /**
         * Replaces the whole stored wish list with the given list.
         */
        fun saveWishList(context: Context, arrayList: java.util.ArrayList<*>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "wish_list", json)
        }

        /**
         * Empty text and the text 0 both count as no bookmarks. Stored ids are read as Long
         * values.
         */
        fun loadBookmarks(context: Context): ArrayList<*> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "bookmark", "")
            val gson = Gson()
            var data: ArrayList<Any> = ArrayList()
            if (json != "0" && json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Long>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

        /**
         * Maps ids to flags. Empty text, the text 0, a null parse result or any parse error all
         * give an empty map, so callers never get null.
         */
        fun loadIdList(context: Context): HashMap<Long, Boolean> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "id_list", "")
            return try {
                if (json.isEmpty() || json == "0") HashMap() else Gson().fromJson<HashMap<Long, Boolean>>(json, object : TypeToken<HashMap<Long, Boolean>>() {}.type) ?: HashMap()
            } catch (e: Exception) {
                HashMap()
            }
        }

        /**
         * Writes the whole map as a JSON object. Gson writes map keys as strings, and loadIdList
         * turns them back into Long keys.
         */
        fun saveIdList(data: HashMap<*, *>, context: Context) {
            val json = Gson().toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "id_list", json)
        }

        /**
         * Same rules as loadBookmarks, but for the bookmark_offline key.
         */
        fun loadOfflineBookmarks(context: Context): ArrayList<*> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "bookmark_offline", "")
            val gson = Gson()
            var data: ArrayList<Any> = ArrayList()
            if (json != "0" && json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Long>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

        /**
         * Replaces the stored bookmark list. loadBookmarks expects it to hold numeric ids.
         */
        fun saveBookmarks(context: Context, arrayList: java.util.ArrayList<*>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "bookmark", json)
        }

        fun saveOfflineBookmarks(context: Context, data: ArrayList<Any?>) {
            val gson = Gson()
            val json = gson.toJson(data)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "bookmark_offline", json)
        }

        /**
         * Returns the cart in display order, newest first. Items are appended to the stored list,
         * so a list of two or more is reversed here: stored [A, B, C] comes back as [C, B, A].
         * Unparsable JSON returns an empty cart at once.
         */
        fun loadCartProducts(context: Context): ArrayList<CartProductItem> {
            val gson = Gson()
            var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "cart_products", "")
            var data: ArrayList<CartProductItem> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
                try {
                    data = gson.fromJson(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return ArrayList()
                }
            }

            // Empty and single-item lists read the same either way, so only longer lists are
            // reversed.
            if (data.isNotEmpty() && data.size != 1) {
                data = data.reversed() as ArrayList<CartProductItem>
            }
            return data
        }

        /**
         * Returns the quantity of the first stored item whose id matches, parsed from its string.
         * Items that share an id but differ in attributes are not added together. No match, empty
         * storage or unparsable JSON all give 0.
         */
        fun getCartQuantity(context: Context, productId: Long): Int {
            val gson = Gson()
            var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "cart_products", "")
            var data: ArrayList<CartProductItem> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
                try {
                    data = gson.fromJson(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    data = ArrayList()
                }
            }

            if (data.isNotEmpty()) {
                val filteredList = ArrayList<CartProductItem>()
                for (product in data) {
                    if (product.id == productId) {
                        filteredList.add(product)
                    }
                }

                return if (filteredList.isNotEmpty()) {
                    // The quantity is stored as text, so it must hold a whole number for toInt to
                    // succeed.
                    filteredList.first().quantity.toInt()
                } else {
                    0
                }
            }

            return 0
        }

        /**
         * Sets the quantity of the first stored item with this id, whatever its attributes. Empty
         * storage shows a toast and returns false. Otherwise the list is written back and true is
         * returned, even when no item matched and nothing changed.
         */
        @JvmStatic
        fun setCartQuantityWithId(context: Context, quantity: String, id: Long): Boolean {
            val gson = Gson()
            var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "cart_products", "")
            if (json!!.isEmpty()) {
                Toast.makeText(context, context.resources.getString(R.string.error_updating_quantity), Toast.LENGTH_SHORT).show()
                return false
            }

            var data: ArrayList<CartProductItem> = ArrayList()
            val type = object : TypeToken<ArrayList<CartProductItem>>() {}.type

            try {
                data = gson.fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                data = ArrayList()
            }

            // Only the first item with this id changes; other lines with the same id keep their
            // quantity.
            val index = data.indexOfFirst { it.id == id }
            if (index >= 0) {
                data[index].quantity = quantity
            }

            json = gson.toJson(data)
            val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
            editor.putString("cart_products", json)
            editor.apply()

            return true
        }

        /**
         * Adds one item to the cart. A stored line with the same name, id and attributes absorbs
         * it; otherwise it is appended to the end of the stored list, which loadCartProducts shows
         * first.
         */
        fun addCartProduct(context: Context, data: CartProductItem) {
            val gson = Gson()
            var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "cart_products", "")
            if (json.isNotEmpty()) {
                var type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
                // Stored text that fails to parse is treated as an empty cart, so the new item
                // becomes the only line written back.
                var cartData: ArrayList<CartProductItem> = try {
                    gson.fromJson(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ArrayList<CartProductItem>()
                }

                // The attributes must be equal by equals for two lines to merge, so the same
                // product with other options stays a separate line.
                val index = cartData.indexOfFirst { it.name == data.name && it.id == data.id && it.attributes == data.attributes }
                if (index >= 0) {
                    // Quantities are summed as numbers and stored back as text: an existing 2 plus
                    // an added 3 stores 5. Price and old price take the new item's values.
                    cartData[index].quantity = (cartData[index].quantity.toInt() + data.quantity.toInt()).toString()
                    cartData[index].price = data.price
                    cartData[index].oldPrice = data.oldPrice
                } else {
                    cartData.add(data)
                }

                json = gson.toJson(cartData)
                val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                editor.putString("cart_products", json)
                editor.apply()
            } else {
                // There is no stored cart yet, so the list starts with only this item.
                val dataList: ArrayList<CartProductItem> = ArrayList()
                dataList.add(data)
                val dataJson = gson.toJson(dataList)
                SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "cart_products", dataJson)
            }
        }

        /**
         * position counts in display order, the order loadCartProducts returns the cart in, not
         * the stored order.
         */
        fun removeCartProduct(position: Int, context: Context) {
            val gson = Gson()
            var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "cart_products", "")

            var type = object : TypeToken<ArrayList<CartProductItem>>() {}.type
            var cartData: ArrayList<CartProductItem> = try {
                gson.fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList<CartProductItem>()
            }

            // The stored list is kept in reverse order of display
            if (!cartData.isNullOrEmpty() && cartData.size != 1) {
                cartData = cartData.reversed() as ArrayList<CartProductItem>
            }

            // A position outside the list is caught and only logged, so the cart is written back
            // as it was.
            try {
                cartData.removeAt(position)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Turns the list back into stored order before saving. For example, stored [A, B, C]
            // shows as [C, B, A]; position 0 removes C, leaving [B, A], which is saved as [A, B].
            if (cartData.size > 1) cartData = cartData.reversed() as ArrayList<CartProductItem>

            json = gson.toJson(cartData)
            val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
            editor.putString("cart_products", json)
            editor.apply()
        }

        /**
         * Stores the whole checkout field set as one JSON object under checkout_fields_data.
         */
        fun saveCheckoutFields(context: Context, checkoutFieldData: CheckoutFieldData) {

            val gson = Gson()
            val json = gson.toJson(checkoutFieldData)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "checkout_fields_data", json)
        }

        /**
         * Each kind of search history has its own key, and every save replaces that history as a
         * whole.
         */
        fun saveCustomSearch(context: Context, arrayList: ArrayList<String>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "customSearch", json)
        }

        fun saveProductSearch(context: Context, arrayList: ArrayList<String>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "productSearch", json)
        }

        fun savePostSearch(context: Context, arrayList: ArrayList<String>) {
            val gson = Gson()
            val json = gson.toJson(arrayList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "postSearch", json)
        }

        /**
         * Reads the more_pages list as Value items; an empty key gives an empty list.
         */
        fun loadMorePages(context: Context): ArrayList<Value> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "more_pages", "")
            val gson = Gson()
            var data: ArrayList<Value> = ArrayList()
            if (json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Value>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

        /**
         * Stores ad entries sorted by ad_position read as integers, so positions 10, 2 and 1 are
         * saved in the order 1, 2, 10 rather than in text order.
         */
        fun saveAppMonetizationData(context: Context, data: AppMonetizationData) {
            var monetizationData: List<AppMonetizationDataItem> = data
            try {
                // The comparator parses on each comparison, so one bad position throws out of
                // sortedWith and the list is saved in the order it was given.
                monetizationData = data.sortedWith { a, b ->
                    a.ad_position.toInt().compareTo(b.ad_position.toInt())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val gson = Gson()
            val json = gson.toJson(monetizationData)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "app_monetization_data", json)
        }

        /**
         * An empty key gives null. Otherwise the list comes back in the order it was saved, which
         * is the sorted order when sorting succeeded.
         */
        fun loadAppMonetizationData(context: Context): AppMonetizationData? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "app_monetization_data", "")
            return if (json.isEmpty()) {
                null
            } else {
                val gson = Gson()
                gson.fromJson(json, AppMonetizationData::class.java)
            }
        }

        /**
         * The list is newest first, because addRecentlyViewedProduct puts each product at the
         * front. Unparsable JSON gives an empty list.
         */
        fun loadRecentlyViewedProducts(context: Context): ArrayList<Value> {
            val gson = Gson()
            var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "recently_viewed_products", "")
            Logger.log("PRODUCTS", json)
            var data: ArrayList<Value> = ArrayList()
            if (json!!.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<Value>>() {}.type
                try {
                    data = gson.fromJson(json, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    data = ArrayList()
                }
                return data
            }
            return data
        }

        /**
         * Never returns null for an empty store. An empty key is parsed from an empty JSON object,
         * giving a DefaultData whose fields hold their defaults, so callers can chain on it.
         */
        fun loadDefaultData(context: Context): DefaultData {
            val pref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            val json = pref.getString("default_data", "").toString()
            return if (json.isEmpty()) {
                Gson().fromJson("{}", DefaultData::class.java)
            } else {
                Gson().fromJson(json, DefaultData::class.java)
            }
        }

        /**
         * Reads back the stored shipping methods response; an empty key gives null.
         */
        fun loadShippingMethodResponse(context: Context): ShippingMethodResponse? {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "shipping_method_response", "")
            return if (json.isEmpty()) {
                null
            } else {
                val gson = Gson()
                gson.fromJson(json, ShippingMethodResponse::class.java)
            }
        }

        /**
         * Reads the category_child_list key as ContentItem objects. The instance field
         * categoryChildList is a separate in-memory value and is not read or written here.
         */
        fun loadCategoryChildList(context: Context): List<ContentItem> {
            val json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "category_child_list", "")
            val gson = Gson()
            var data = ArrayList<ContentItem>()
            if (json.isNotEmpty()) {
                val type = object : TypeToken<ArrayList<ContentItem>>() {}.type
                data = gson.fromJson(json, type)
            }
            return data
        }

    }

    /**
     * Set to the product and its chosen attributes by each addRecentlyViewedProduct call. Reading
     * it before the first call throws, as with any unset lateinit property.
     */
    lateinit var selectedProductDetails: Pair<Value, String>

    /**
     * Records the product as the selected one and moves it to the front of the stored recently
     * viewed list.
     */
    fun addRecentlyViewedProduct(context: Context, product: Value, attributes: String) {

        selectedProductDetails = Pair(product, attributes)

        val gson = Gson()
        var json = SharedPrefsHelper.getString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "recently_viewed_products", "")

        // This is the first view, so the list starts with only this product.
        if (json!!.isEmpty()) {
            val dataList: ArrayList<Value> = ArrayList()
            dataList.add(product)
            val dataJson = gson.toJson(dataList)
            SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "recently_viewed_products", dataJson)
        } else {
            var type = object : TypeToken<ArrayList<Value>>() {}.type
            var cartData: ArrayList<Value> = try {
                gson.fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                ArrayList<Value>()
            }

            // Drop earlier entries of the same product, its parent or its variants
            for (i in cartData.size - 1 downTo 0) {
                // The loop runs from the end, so each removal shifts only entries already checked.
                // For a product with id 10 and parent_id 5, entries with id 10, with parent_id 10,
                // or with id 5 are all removed.
                if (i < cartData.size) {
                    if (cartData[i].id == product.id || cartData[i].parent_id == product.id || cartData[i].id == product.parent_id) {
                        cartData.removeAt(i)
                    }
                }
            }

            // The product goes to index 0, so the stored list stays newest first.
            cartData.add(0, product)

            json = gson.toJson(cartData)
            val editor = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
            editor.putString("recently_viewed_products", json)
            editor.apply()
        }
    }


    /**
     * Parsed default data held in memory. saveDefaultData sets it, and initLanguage loads it from
     * storage only while it is still null.
     */
    var defaultData: DefaultData? = null

    /** The post search history as the search screen last read it from prefs postSearch. */
    var tags: ArrayList<String>? = null

    /** The stored default data, read as [Companion.loadDefaultData] reads it. */
    fun loadDefaultData(context: Context): DefaultData = Companion.loadDefaultData(context)
    /** The cart and country stores as the cart screen reads them through the instance. */
    fun loadCartProducts(context: Context) = Companion.loadCartProducts(context)
    fun removeCartProduct(position: Int, context: Context) = Companion.removeCartProduct(position, context)
    fun loadSettingsData(context: Context) = Companion.loadSettingsData(context)
    fun loadWishList(context: Context) = Companion.loadWishList(context)
    fun loadUserProfileData(context: Context) = Companion.loadUserProfileData(context)
    fun saveAllCountries(context: Context, data: List<Any?>) = Companion.saveAllCountries(context, data)
    fun loadAllCountries(context: Context) = Companion.loadAllCountries(context)
    /**
     * The companion takes an ArrayList, so the given list is copied into a new one, and that copy
     * is what gets serialized.
     */
    fun saveBillingCountries(context: Context, data: List<Any?>) = Companion.saveBillingCountries(context, ArrayList(data))
    fun saveShippingCountries(context: Context, data: List<Any?>) = Companion.saveShippingCountries(context, ArrayList(data))
    /** The search histories as the search screen saves them through the instance. */
    fun savePostSearch(context: Context, data: ArrayList<String>) = Companion.savePostSearch(context, data)
    fun savePageSearch(context: Context, data: ArrayList<String>) = Companion.savePageSearch(context, data)
    fun saveProductSearch(context: Context, data: ArrayList<String>) = Companion.saveProductSearch(context, data)
    fun saveCustomSearch(context: Context, data: ArrayList<String>) = Companion.saveCustomSearch(context, data)
    /** The billing countries as the billing form reads them (the stored list holds [CountryDataItem]s). */
    @Suppress("UNCHECKED_CAST")
    fun loadBillingCountries(context: Context) = Companion.loadBillingCountries(context) as List<CountryDataItem>
    /** The sign-in, profile and checkout addresses as the checkout screens read them through the instance. */
    fun loadLoginData(context: Context) = Companion.loadLoginData(context)
    fun saveUserProfileData(context: Context, data: String) = Companion.saveUserProfileData(context, data)
    fun loadLocalBillingData(context: Context) = Companion.loadLocalBillingData(context)
    fun saveLocalBillingData(context: Context, data: Billing) = Companion.saveLocalBillingData(context, data)
    fun saveLocalShippingData(context: Context, data: Shipping) = Companion.saveLocalShippingData(context, data)
    var pendingRefresh: Boolean = false
    /** Where a signed-in checkout ships, from the store's woocommerce_ship_to_destination. */
    @JvmField var shipToBillingAddress = false
    @JvmField var forceShipToBilling = false
    private var ready: Boolean = false

    fun isReady(): Boolean {
        return ready
    }

    /**
     * Parses before storing, so text Gson rejects throws before anything is written and the stored
     * default data stays as it was. The parsed copy becomes the in-memory defaultData.
     */
    fun saveDefaultData(context: Context, data: String) {
        defaultData = Gson().fromJson(data, DefaultData::class.java)

        SharedPrefsHelper.putString(context, SHARED_PREF_NAME, Context.MODE_PRIVATE, "default_data", data)
    }

    /**
     * Null means initLanguage has not yet run for this instance. After the first run it holds the
     * result, and later calls reuse it without reading anything again.
     */
    var languageFeatureEnabled: Boolean? = null

    /**
     * Sets the LanguageUtils source language, target language and flags from default data once per
     * instance, and returns whether the language feature is on.
     */
    fun initLanguage(context: Context): Boolean {
        if (languageFeatureEnabled == null) {
            if (defaultData == null) {
                defaultData = loadDefaultData(context)
            }
            // Takes the part before the first underscore, so en_US gives en. A missing or empty
            // language gives en.
            val sourceLang = defaultData?.language?.toString().orEmpty().split("_")
                .run { first().ifEmpty { "en" } }

            // The feature counts as on only when the subscription add-on status is exactly 1.
            languageFeatureEnabled =
                defaultData?.theme?.subscription_add_ons?.language_support_feature?.status == 1

            // When the feature is on, auto translation follows the general settings flag. When it
            // is off, both flags are cleared so no earlier setting carries over.
            if (languageFeatureEnabled == true) {
                LanguageUtils.forceTranslate =
                    defaultData?.theme?.app_settings?.general_settings?.enable_auto_translate == 1
                LanguageUtils.enabled = languageFeatureEnabled ?: false
                LanguageUtils.sourceLanguage = sourceLang
            } else {
                LanguageUtils.forceTranslate = false
                LanguageUtils.enabled = false
            }

            // Errors while reading or removing preferences are only logged, and the flags set
            // above stay in place.
            try {
                val savedCode = AppUtils.getPrefString(context, "selected_language_code")
                val isLangEnabled =
                    defaultData?.theme?.app_settings?.general_settings?.enable_language_selection == 1

                if (isLangEnabled) {
                    // A saved code wins unless it is empty or the text 0, which both mean no
                    // choice was made. A saved fr gives fr; otherwise the source language is used.
                    LanguageUtils.targetLanguage = if (savedCode != 0.toString() && savedCode.isNotEmpty()) savedCode else sourceLang
                } else {
                    AppUtils.getPrefString(context, "language")
                    // With selection turned off, the stored choice is removed, so if selection is
                    // enabled again the saved code is empty and the source language is used.
                    AppUtils.removePref(context, "selected_language_code")
                    AppUtils.removePref(context, "selected_language_name")
                    LanguageUtils.targetLanguage = sourceLang
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return languageFeatureEnabled ?: false
    }


}
