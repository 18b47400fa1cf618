/*
 * On success resets and reloads the owner's bookmarks before forwarding the result; failures are
 * forwarded unchanged.
 */
package app.product

class SkuLoadCallbackLambda(private val owner: BookmarkFragment, private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override operator fun invoke(success: Boolean) {
        if (success) {
            owner.bookmarkViewModel.reset()
            owner.bookmarkViewModel.loadBookmarks()
        }
        callback(success)
    }
}
