package app.obtanix.android.network.models.defaultData

/**
 * The store API's endpoints: one `{apiUrl}` object per `api_ams_wc_*` key.
 */
data class ApiVersionInfo(
    val api_ams_wc_get_all_blog_categories: ApiEndpoint? = null,
    val api_ams_wc_get_all_settings: ApiEndpoint? = null,
    val api_ams_wc_get_applicable_shipping_method: ApiEndpoint? = null,
    val api_ams_wc_get_async_dashboard: ApiEndpoint? = null,
    val api_ams_wc_get_blogs: ApiEndpoint? = null,
    val api_ams_wc_get_checkout_fields: ApiEndpoint? = null,
    val api_ams_wc_get_countries: ApiEndpoint? = null,
    val api_ams_wc_get_coupon: ApiEndpoint? = null,
    val api_ams_wc_get_custom_posts: ApiEndpoint? = null,
    val api_ams_wc_get_menu: ApiEndpoint? = null,
    val api_ams_wc_get_order_details: ApiEndpoint? = null,
    val api_ams_wc_get_orders: ApiEndpoint? = null,
    val api_ams_wc_get_pages: ApiEndpoint? = null,
    val api_ams_wc_get_payment_gateways: ApiEndpoint? = null,
    val api_ams_wc_get_pr_effective_discount: ApiEndpoint? = null,
    val api_ams_wc_get_pr_settings: ApiEndpoint? = null,
    val api_ams_wc_get_product_attributes_and_terms: ApiEndpoint? = null,
    val api_ams_wc_get_product_reviews: ApiEndpoint? = null,
    val api_ams_wc_get_product_reviews_star_ratings: ApiEndpoint? = null,
    val api_ams_wc_get_products: ApiEndpoint? = null,
    val api_ams_wc_get_search_products: ApiEndpoint? = null,
    val api_ams_wc_get_user_auth_cookies: ApiAmsWcGetUserAuthCookies? = null,
    val api_ams_wc_get_user_profile: ApiAmsWcGetUserProfile? = null,
    val api_ams_wc_login: ApiEndpoint? = null,
    val api_ams_wc_post_bookmarks_add: ApiEndpoint? = null,
    val api_ams_wc_post_bookmarks_remove: ApiEndpoint? = null,
    val api_ams_wc_post_create_guest_order: ApiEndpoint? = null,
    val api_ams_wc_post_create_iap_order: ApiEndpoint? = null,
    val api_ams_wc_post_create_order: ApiEndpoint? = null,
    val api_ams_wc_post_product_reviews: ApiEndpoint? = null,
    val api_ams_wc_post_send_password_reset_link: ApiEndpoint? = null,
    val api_ams_wc_post_verify_cart_items: ApiEndpoint? = null,
    val api_ams_wc_post_verify_purchase: ApiEndpoint? = null,
    val api_ams_wc_post_wishlist_add: ApiEndpoint? = null,
    val api_ams_wc_post_wishlist_remove: ApiEndpoint? = null,
    val api_ams_wc_register: ApiEndpoint? = null,
    val api_ams_wc_verify_user: ApiEndpoint? = null,
    val api_ams_wc_delete_user: ApiEndpoint? = null
)

/**
 * One store API endpoint.
 */
open class ApiEndpoint(
    val apiUrl: String = ""
)

/**
 * The user-profile endpoint (read, update).
 */
class ApiAmsWcGetUserProfile : ApiEndpoint()

/**
 * The endpoint that trades a token for the store's auth cookies.
 */
class ApiAmsWcGetUserAuthCookies : ApiEndpoint()
