/*
 * Forwards a toggle result to onResult. When the result is true, it first refreshes the bookmark
 * view model's state and then its data.
 */
package app.product

@Suppress("WEAKER_ACCESS")
class ToggleResultHandler2(
    private val owner: PostDetailFragment,
    private val onResult: (Boolean) -> Unit
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        if (p1) {
            owner.bookmarkViewModel.refreshState()
            owner.bookmarkViewModel.refreshData()
        }
        onResult(p1)
    }

}
