package app.obtanix.android.network.models.login

/**
 * A sign-in token; requests send it as "token_type access_token" in the Authorization header.
 */
data class LoginData(
    val token_type: String? = null,
    val access_token: String? = null
)
