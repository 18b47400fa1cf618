package app.obtanix.android.network.models.defaultData

import model.AppColor
import model.IconModel

/**
 * The app's base look: header and button colours and font, button shape, and the flaticon icons
 * of the header, the product listing, the profile and the settings screens. Each icon field holds
 * an icon's file name in the app's flaticon folder; each group's `*_icon_flaticon_color` is
 * "black" when its icons are plain black and may be recoloured.
 */
data class BaseStyle(
    val header_app_name: String? = null,
    val header_font_name: String? = null,
    val header_primary_color: String? = null,
    val header_secondary_color: String? = null,
    val header_separator_color: String? = null,
    val header_background_color_object: ColorObject? = null,
    val header_primary_color_object: ColorObject? = null,
    val header_secondary_color_object: ColorObject? = null,
    val header_text_color_object: ColorObject? = null,
    val header_icon_color_object: ColorObject? = null,
    val header_separator_color_object: ColorObject? = null,
    val button_shape: String? = null,
    val button_color: String? = null,
    val button_text_color: String? = null,
    val button_color_object: ColorObject? = null,
    val button_background_color_object: ColorObject? = null,
    val button_text_color_object: ColorObject? = null,

    val header_icon_flaticon_color: String? = null,
    val header_hamburger_icon: String? = null,
    val header_back_icon: String? = null,
    val header_search_icon: String? = null,
    val header_share_icon: String? = null,
    val header_wishlist_icon: String? = null,
    val header_bookmark_icon: String? = null,
    val header_cart_icon: String? = null,
    val header_profile_icon: String? = null,

    val listing_icon_flaticon_color: String? = null,
    val listing_sort_icon: String? = null,
    val listing_filter_icon: String? = null,
    val listing_list_view_icon: String? = null,
    val listing_grid_view_icon: String? = null,

    val profile_icon_flaticon_color: String? = null,
    val profile_reward_icon: String? = null,
    val profile_bookmark_icon: String? = null,
    val profile_wishlist_icon: String? = null,
    val profile_order_history_icon: String? = null,
    val profile_saved_address_icon: String? = null,
    val profile_change_password_icon: String? = null,
    val profile_chat_icon: String? = null,
    val profile_settings_icon: String? = null,
    val profile_logout_icon: String? = null,
    val profile_delete_account_icon: String? = null,

    val setting_icon_flaticon_color: String? = null,
    val setting_push_notification_icon: String? = null,
    val setting_notification_icon: String? = null,
    val setting_site_icon: String? = null,
    val setting_currency_icon: String? = null,
    val setting_language_icon: String? = null,
    val setting_terms_and_conditions_icon: String? = null,
    val setting_chat_icon: String? = null,
    val setting_appearance_icon: String? = null,
    val setting_offline_icon: String? = null
) {

    /**
     * The header's bottom line: the first colour of its colour object, else its plain hex, else
     * none.
     */
    val headerSeparatorColor: AppColor?
        get() {
            val first = header_separator_color_object?.app_data?.colors?.firstOrNull()
            val hex = first?.hex ?: header_separator_color
            if (hex.isNullOrEmpty()) return null
            return AppColor().apply {
                colorCode = hex
                opacity = first?.alpha?.toFloatOrNull() ?: 1f
            }
        }

    fun areAllHeaderIconBlack(): Boolean = header_icon_flaticon_color == "black"

    fun getHeaderHamburgerIcon(data: DefaultData) = icon(data, header_hamburger_icon, header_icon_flaticon_color)
    fun getHeaderBackIcon(data: DefaultData) = icon(data, header_back_icon, header_icon_flaticon_color)
    fun getHeaderSearchIcon(data: DefaultData) = icon(data, header_search_icon, header_icon_flaticon_color)
    fun getHeaderShareIcon(data: DefaultData) = icon(data, header_share_icon, header_icon_flaticon_color)
    fun getHeaderWishlistIcon(data: DefaultData) = icon(data, header_wishlist_icon, header_icon_flaticon_color)
    fun getHeaderBookmarkIcon(data: DefaultData) = icon(data, header_bookmark_icon, header_icon_flaticon_color)
    fun getHeaderCartIcon(data: DefaultData) = icon(data, header_cart_icon, header_icon_flaticon_color)
    fun getHeaderProfileIcon(data: DefaultData) = icon(data, header_profile_icon, header_icon_flaticon_color)

    fun getListingSortIcon(data: DefaultData) = icon(data, listing_sort_icon, listing_icon_flaticon_color)
    fun getListingFilterIcon(data: DefaultData) = icon(data, listing_filter_icon, listing_icon_flaticon_color)
    fun getListingListViewIcon(data: DefaultData) = icon(data, listing_list_view_icon, listing_icon_flaticon_color)
    fun getListingGridViewIcon(data: DefaultData) = icon(data, listing_grid_view_icon, listing_icon_flaticon_color)

    fun getProfileRewardIcon(data: DefaultData) = icon(data, profile_reward_icon, profile_icon_flaticon_color)
    fun getProfileBookmarkIcon(data: DefaultData) = icon(data, profile_bookmark_icon, profile_icon_flaticon_color)
    fun getProfileWishlistIcon(data: DefaultData) = icon(data, profile_wishlist_icon, profile_icon_flaticon_color)
    fun getProfileOrderHistoryIcon(data: DefaultData) = icon(data, profile_order_history_icon, profile_icon_flaticon_color)
    fun getProfileSavedAddressIcon(data: DefaultData) = icon(data, profile_saved_address_icon, profile_icon_flaticon_color)
    fun getProfileChangePasswordIcon(data: DefaultData) = icon(data, profile_change_password_icon, profile_icon_flaticon_color)
    fun getProfileChatIcon(data: DefaultData) = icon(data, profile_chat_icon, profile_icon_flaticon_color)
    fun getProfileSettingsIcon(data: DefaultData) = icon(data, profile_settings_icon, profile_icon_flaticon_color)
    fun getProfileLogoutIcon(data: DefaultData) = icon(data, profile_logout_icon, profile_icon_flaticon_color)
    fun getProfileDeleteAccountIcon(data: DefaultData) = icon(data, profile_delete_account_icon, profile_icon_flaticon_color)

    fun getSettingPushNotificationIcon(data: DefaultData) = icon(data, setting_push_notification_icon, setting_icon_flaticon_color)
    fun getSettingNotificationIcon(data: DefaultData) = icon(data, setting_notification_icon, setting_icon_flaticon_color)
    fun getSettingSiteIcon(data: DefaultData) = icon(data, setting_site_icon, setting_icon_flaticon_color)
    fun getSettingCurrencyIcon(data: DefaultData) = icon(data, setting_currency_icon, setting_icon_flaticon_color)
    fun getSettingLanguageIcon(data: DefaultData) = icon(data, setting_language_icon, setting_icon_flaticon_color)
    fun getSettingTermsAndConditionsIcon(data: DefaultData) = icon(data, setting_terms_and_conditions_icon, setting_icon_flaticon_color)
    fun getSettingChatIcon(data: DefaultData) = icon(data, setting_chat_icon, setting_icon_flaticon_color)
    fun getSettingAppearanceIcon(data: DefaultData) = icon(data, setting_appearance_icon, setting_icon_flaticon_color)
    fun getSettingOfflineIcon(data: DefaultData) = icon(data, setting_offline_icon, setting_icon_flaticon_color)

    /**
     * The icon's URL is aws_url/user_id/app_id/flaticon folder/name, as the side menu and profile
     * build theirs. An unset name, or data without the host or the folder, gives the empty
     * IconModel, so the caller's own drawable shows instead.
     */
    private fun icon(data: DefaultData, name: String?, color: String?): IconModel {
        val folder = data.aws_directory?.icons?.flaticon
        if (name.isNullOrEmpty() || data.aws_url.isNullOrEmpty() || folder.isNullOrEmpty()) {
            return IconModel()
        }
        return IconModel("${data.aws_url}/${data.user_id}/${data.app_id}/$folder/$name", color == "black")
    }
}
