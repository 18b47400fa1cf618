/*
 * On success resets the owner's view model and reloads its posts, then always forwards the result.
 */
package app.product

class ToggleCallbackLambda(private val owner: StickyPostFragment, private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override operator fun invoke(success: Boolean) {
        if (success) {
            owner.bookmarkViewModel.reset()
            owner.bookmarkViewModel.loadPosts()
        }
        callback(success)
    }
}
