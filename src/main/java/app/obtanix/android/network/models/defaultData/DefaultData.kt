package app.obtanix.android.network.models.defaultData

/**
 * The app's default data: its look (theme), its store API (base URLs and api_version_info), the
 * builder's file host (aws_url, aws_directory) and the store's own settings. The start screen
 * fetches it; ApiData caches it as JSON.
 */
data class DefaultData(
    val theme: Theme? = null,
    var api_version_info: ApiVersionInfo? = null,
    val service: Int? = null,
    val user_id: Int? = null,
    val app_id: Int? = null,
    val app_name: String = "",
    val aws_url: String? = null,
    val aws_directory: AwsDirectory? = null,
    val api_v1_baseurl: String? = null,
    val api_v2_baseurl: String? = null,
    var api_v2_status: Int? = null,
    val home_url: String? = null,
    val site_url: String? = null,
    val language: String? = null,
    val date_format: String? = null,
    val currency_symbol: String = "",
    val currency: String? = null,
    val store_authorization: Int? = null,
    val ams_users_can_register: Boolean = false,
    val account_settings: List<AccountSetting>? = null,
    val active_plugins: List<ActivePlugins> = emptyList(),
    val multisite_connected_stores: List<MultisiteConnectedStores>? = null,
    val checkout_form_fields: CheckoutFormFields? = null
)

/**
 * A WooCommerce account setting, e.g. id "woocommerce_enable_guest_checkout", value "yes".
 */
data class AccountSetting(
    val id: String = "",
    val value: String = ""
)

/**
 * An active WordPress plugin, by its main file ("folder/file.php").
 */
data class ActivePlugins(
    val plugin: String = ""
)

/**
 * Which checkout form the store uses for physical goods.
 */
data class CheckoutFormFields(
    val physical: String? = null
)

/**
 * The folders of the builder's file host that hold the app's images.
 */
data class AwsDirectory(
    val appIcon: AppIconDirectory? = null,
    val countriesFlagUrl: CountriesFlagUrl? = null,
    val icons: IconsDirectory? = null,
    val loginRegister: LoginRegisterDirectory? = null,
    val socialIcon: SocialIconDirectory? = null
)

/**
 * The app icon folder.
 */
data class AppIconDirectory(val display: String? = null)

/**
 * The country flags' base URL.
 */
data class CountriesFlagUrl(val flag_url: String? = null)

/**
 * The icon folder (flaticon icons named in the theme).
 */
data class IconsDirectory(val flaticon: String? = null)

/**
 * The login screen's image folders.
 */
data class LoginRegisterDirectory(
    val loginBackground: LoginBackground? = null,
    val loginLogo: LoginLogo? = null
)

/**
 * The login background folder.
 */
data class LoginBackground(val background: String? = null)

/**
 * The login logo folder.
 */
data class LoginLogo(val logo: String? = null)

/**
 * The social icons' folder.
 */
data class SocialIconDirectory(val `default`: String? = null)
