package app.obtanix.android.network.models.changePassword

/**
 * Answer of the change-password call ({code, message, data}, as forgotPassword.ForgotPasswordData).
 */
data class ChangePasswordData(
    val code: String? = null,
    val message: String? = null,
    val `data`: Any? = null
)
