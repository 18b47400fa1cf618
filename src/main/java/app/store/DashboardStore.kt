package app.store

/**
 * The screen waiting for the network in its host (DefaultErrorFragment): the host hands it the
 * news that the connection is back, and the screen reloads or removes itself.
 */
interface DashboardStore {
    fun removeDefaultFragment(removeDefaultFragment: () -> Unit)
}
