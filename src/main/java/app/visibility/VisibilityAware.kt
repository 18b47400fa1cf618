package app.visibility

/**
 * A screen that is told when it becomes the one the user sees (HomeActivity tells the fragment it
 * shows).
 */
interface VisibilityAware {
    fun onVisibleToUser()
}
