/*
 * On a true toggle, refreshes the bookmark list's data then its state; either way it passes the
 * result on to onResult.
 */
package app.product

class ToggleResultHandler(
    private val toggleOwner: BookmarkFragment,
    private val onResult: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isToggled: Boolean) {
        if (isToggled) {
            toggleOwner.listViewModel.refreshData()
            toggleOwner.listViewModel.refreshState()
        }
        onResult(isToggled)
    }
}
