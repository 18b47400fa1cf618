package app.obtanix.android.network.models.login

/**
 * Answer of the verify-user call: the account's login name. Callers read it through
 * getUser_login(), so the property itself stays private.
 */
data class VerifyUserData(
    private val user_login: String? = null
) {
    fun getUser_login(): String? = user_login
}
