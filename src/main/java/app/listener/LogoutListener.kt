package app.listener

/** Told when the builder's session is refused, so the screen signs the builder out. */
interface LogoutListener {
    fun onLogout()
}
