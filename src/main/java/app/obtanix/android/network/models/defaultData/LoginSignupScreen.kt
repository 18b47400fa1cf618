package app.obtanix.android.network.models.defaultData

/**
 * The login and sign-up screens' look. user_id, when not 0, names the builder user whose folder
 * holds the images.
 */
data class LoginSignupScreen(
    val user_id: Int? = null,
    val login_screen_app_logo_image: String? = null,
    val login_screen_bg_image: String? = null,
    val login_screen_layout: String? = null,
    val login_screen_social_icons_shape: String? = null,
    val login_screen_social_icons_stack_status: Int? = null,
    val login_signup_screen_text: String? = null,
    val login_signup_screen_text_font_family: String? = null,
    val login_signup_screen_text_font_size: String? = null,
    val login_screen_button_color_object: ColorObject? = null,
    val login_screen_button_text_color_object: ColorObject? = null,
    val login_screen_primary_color_object: ColorObject? = null,
    val login_screen_primary_text_color_object: ColorObject? = null,
    val login_screen_secondary_color_object: ColorObject? = null,
    val login_screen_secondary_text_color_object: ColorObject? = null,
    val login_signup_screen_text_color_object: ColorObject? = null,
    val opacity_color_object: ColorObject? = null
)
