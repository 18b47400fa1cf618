package form

/**
 * What the login form reports to its screen: the e-mail to verify, the e-mail and password to sign
 * in or register with, and the links it offers (terms, guest browsing, forgotten password).
 */
interface LoginFormListener {
    fun onLogin(email: String, password: String)
    fun onRegister(email: String, password: String)
    fun onSendRegister(email: String)
    fun onVerifyUser(email: String)
    fun openHome()
    fun openTermsConditions()
    fun onLoginDismissed()

    /** The form's forgot-password link, with the e-mail typed so far. */
    fun onForgotPassword(email: String) {}
}
