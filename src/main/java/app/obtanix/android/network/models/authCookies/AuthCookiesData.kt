package app.obtanix.android.network.models.authCookies

/**
 * Answer of the user auth-cookies call, kept as JSON in the app's preferences; the app stores it
 * whole and reads no field of it.
 */
data class AuthCookiesData(
    val code: String? = null,
    val message: String? = null,
    val `data`: Any? = null
)
