package form

/**
 * What the login form reports to its screen: the e-mail to verify, the e-mail and password to sign
 * in or register with, and the links it offers.
 */
interface LoginFormListener {
    fun onLogin(email: String, password: String)
    fun onRegister(email: String, password: String)
    fun onSendRegister(email: String)
    fun onVerifyUser(email: String)
    fun openHome()
    fun openTermsConditions()
    fun onLoginDismissed()
}
