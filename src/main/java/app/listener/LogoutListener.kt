package app.listener

/**
 * The builder's session as the apps screen hears it: a sign-in that went through, one that was
 * refused, and the apps source's refusal of the session ([onLogout]), which counts as a refused
 * sign-in, so the screen signs the builder out.
 */
interface LogoutListener {
    fun onLoginSuccess() {}

    fun onLoginError() {}

    fun onLogout() = onLoginError()
}
