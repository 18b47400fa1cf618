package app.forgotpassword

/** What the forgot-password form asks of its screen: leave it, or send a reset link to an e-mail. */
interface ForgotPasswordListener {
    fun goBack()
    fun sendResetLink(email: String)
}
