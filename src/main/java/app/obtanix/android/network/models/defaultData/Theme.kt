package app.obtanix.android.network.models.defaultData

import com.google.gson.annotations.SerializedName

/**
 * The app's look and behaviour as the builder configured it.
 */
data class Theme(
    val app_settings: AppSettings? = null,
    val base_style: BaseStyle? = null,
    val loginSignupScreen: LoginSignupScreen? = null,
    val subscription_add_ons: SubscriptionAddOns? = null,
    val app_monetization: AppMonetization? = null
)

/**
 * Per-area settings of the app.
 */
data class AppSettings(
    val general_settings: GeneralSettings? = null,
    val product_settings: ProductSettings? = null,
    val post_settings: PostSettings? = null,
    val cms_settings: CmsSettings? = null,
    val checkout_settings: CheckoutSettings? = null,
    val customer_information: CustomerInformation? = null,
    val menu: Menu? = null,
    val app_bottom_menu: AppBottomMenu? = null
)

/**
 * App-wide switches (flags are 1 for on).
 */
data class GeneralSettings(
    val disable_login_signup_module: Int? = null,
    val enable_auto_translate: Int? = null,
    val enable_language_selection: Int? = null,
    val enable_offline_mode: Int? = null,
    val force_app_to_update_latest_version: Int? = null,
    val guest_browsing_allowed_bool: Int? = null,
    val is_login_first_screen: Int? = null,
    val website_terms_conditions_page_url: String? = null,
    val social_login_google_allowed_bool: Int? = null,
    val social_login_fb_allowed_bool: Int? = null,
    val enable_login_with_email: Int? = null
)

/**
 * Product list and detail settings, with the sale badge's colours.
 */
data class ProductSettings(
    val enable_web_view_interface_bool: Int? = null,
    val enable_wishlist_on_detail_page: Int? = null,
    val enable_wishlist_on_listing_page: Int? = null,
    val image_ratio_on_detail_page: String? = null,
    val image_ratio_on_listing_page: String? = null,
    val image_shape_on_listing_page: String? = null,
    val product_view_style: String? = null,
    val show_add_to_cart_on_listing_page: Int? = null,
    val show_center_crop_images_on_detail_page: Int? = null,
    val show_filter_on_listing_page: Int? = null,
    val show_images_as_thumbnails_in_gallery: Int? = null,
    val show_product_search_bool: Int? = null,
    val show_sort_on_listing_page: Int? = null,
    val enable_discount_badge: Int? = null,
    val discount_badge_bg_colour: String? = null,
    val discount_badge_bg_colour_object: ColorObject? = null,
    val discount_badge_text_colour: String? = null,
    val discount_badge_text_colour_object: ColorObject? = null
)

/**
 * Blog list and detail settings.
 */
data class PostSettings(
    val enable_bookmarking: Int? = null,
    val enable_post_search: Int? = null,
    val enable_share_on_post_detail_page: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
    val posts_view_style: String? = null,
    val related_to: String? = null,
    val show_author: Int? = null,
    val show_author_on_post_listing_page: Int? = null,
    val show_categories: Int? = null,
    val show_excerpt: Int? = null,
    val show_media_in_full_screen_on_post_detail_page: Int? = null,
    val show_publish_date: Int? = null,
    val show_publish_date_for_listing: Int? = null,
    val show_related_posts: Int? = null,
    val show_tags: Int? = null,
    @SerializedName("image_ratio_on_post_detail_page")
    val imageRatioOnPostDetailPage: String? = null,
    @SerializedName("image_ratio_on_post_listing_page")
    val imageRatioOnPostListingPage: String? = null,
    @SerializedName("image_shape_on_post_detail_page")
    val imageShapeOnPostDetailPage: String? = null,
    @SerializedName("image_shape_on_post_listing_page")
    val imageShapeOnPostListingPage: String? = null,
    @SerializedName("show_center_crop_images_on_post_detail_page")
    val showCenterCropImagesOnPostDetailPage: Int? = null,
    @SerializedName("show_center_crop_images_on_post_listing_page")
    val showCenterCropImagesOnPostListingPage: Int? = null
)

/**
 * Page list and detail settings.
 */
data class CmsSettings(
    val enable_share_feature_on_pages_detail_page: Int? = null,
    val enable_web_view_interface_bool: Int? = null,
    val pages_layout: String? = null,
    val background_color_object_on_pages_listing_page: ColorObject? = null,
    val text_color_object_on_pages_listing_page: ColorObject? = null,
    val tile_background_color_object_on_pages_listing_page: ColorObject? = null,
    val section_margin_top_on_pages_detail_page: String? = null,
    val section_margin_bottom_on_pages_detail_page: String? = null,
    val section_margin_left_on_pages_detail_page: String? = null,
    val section_margin_right_on_pages_detail_page: String? = null
)

/**
 * Checkout settings.
 */
data class CheckoutSettings(
    val show_payment_methods_screen_bool: Int? = null,
    val show_update_profile_toggle_on_checkout: Int? = null
)

/**
 * The business's contact values for the side menu.
 */
data class CustomerInformation(
    val enable_customer_information_bool: Int? = null,
    val enable_business_email_bool: Int? = null,
    val business_email_title: String? = null,
    val business_email_icon: String? = null,
    val business_email_iconcolor: String? = null,
    val business_email_value: String? = null,
    val enable_business_phone_bool: Int? = null,
    val business_phone_title: String? = null,
    val business_phone_icon: String? = null,
    val business_phone_iconcolor: String? = null,
    val business_phone_value: String? = null,
    val enable_share_app_bool: Int? = null,
    val share_app_title: String? = null,
    val share_app_icon: String? = null,
    val share_app_iconcolor: String? = null,
    val share_app_value: String? = null
)

/**
 * The bottom bar: its tabs (each opens the screen of its item_type, as a side-menu item does) and
 * its colours.
 */
data class AppBottomMenu(
    val bottom_menu_items: List<CustomProMenus>? = null,
    val bottom_menu_style: BottomMenuStyle? = null
)

/**
 * The bottom bar's colours: each a plain hex and an [AppData] object that wins when present.
 */
data class BottomMenuStyle(
    val bottom_menu_bg_colour: String? = null,
    val bottom_menu_bg_colour_object: ColorObject? = null,
    val bottom_menu_border_colour: String? = null,
    val bottom_menu_border_colour_object: ColorObject? = null,
    val bottom_menu_icon_and_text_colour: String? = null,
    val bottom_menu_icon_colour_object: ColorObject? = null,
    val bottom_menu_text_colour_object: ColorObject? = null,
    val bottom_menu_selected_item_colour: String? = null,
    val bottom_menu_selected_icon_colour_object: ColorObject? = null,
    val bottom_menu_selected_text_colour_object: ColorObject? = null
)
