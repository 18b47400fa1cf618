/*
 * After a toggle, refreshes the post view model's state and content only on true, then always
 * forwards the result to onResult.
 */
package app.product

import com.obvomex.baselibrary.custompages.g_2

class ToggleResultCallbackHandler(
    private val toggleOwnerTwo: PostDetailFragment,
    private val onResult: g_2
) : (Boolean) -> Unit {
    override fun invoke(isToggled: Boolean) {
        if (isToggled) {
            toggleOwnerTwo.postViewModel.refreshState()
            toggleOwnerTwo.postViewModel.refreshContent()
        }
        onResult(isToggled)
    }
}
