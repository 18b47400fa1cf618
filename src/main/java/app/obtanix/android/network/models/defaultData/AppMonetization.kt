package app.obtanix.android.network.models.defaultData

/**
 * The ads. implementation_version "1" (or none) uses the per-page lists under android; later
 * versions use app_monetization_data.
 */
data class AppMonetization(
    val implementation_version: String? = null,
    val android: AndroidAds? = null,
    val app_monetization_data: AppMonetizationData? = null
)

/**
 * The per-page ad lists of the first implementation, each with its toggle.
 */
data class AndroidAds(
    val blog_lists_page_toggle: Int? = null,
    val blog_lists_page_ads: List<AdModel>? = null,
    val cart_page_toggle: Int? = null,
    val cart_page_ads: List<AdModel>? = null,
    val page_lists_toggle: Int? = null,
    val page_lists_ads: List<AdModel>? = null,
    val page_or_blog_detail_page_toggle: Int? = null,
    val page_or_blog_detail_page_ads: List<AdModel>? = null
)

/**
 * One ad placement of the first implementation.
 */
data class AdModel(
    val ad_unit_id: String? = null,
    val ad_position: String? = null
)

/**
 * The ads of the later implementation, saved sorted by ad_position.
 */
class AppMonetizationData : ArrayList<AppMonetizationDataItem>()

/**
 * One ad (type "app_open", "banner", "interstitial" or "custom") and the places it shows.
 */
data class AppMonetizationDataItem(
    val id: String = "",
    val type: String = "",
    val ad_status: String = "",
    val ad_unit_id: String = "",
    val android_ad_unit_id: String = "",
    val ad_position: String = "0",
    val custom_ad_height: String = "0",
    val custom_ad_width: String = "1",
    val location: List<Location> = emptyList()
)

/**
 * A place an ad shows: a module (screen) and an item of it ("" or "all" for every item).
 */
data class Location(
    val module_name: String = "",
    val item: String = "",
    val ad_position: String? = null
)
