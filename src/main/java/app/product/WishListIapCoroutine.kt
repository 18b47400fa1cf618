/*
 * Resets the wish list's StatusViewModel through resetDone, then shows a new LoginFragment, in
 * that order.
 */
package app.product

import app.viewmodel.StatusViewModel

class WishListIapCoroutine(
    private val fragment: WishListFragment
) {
    fun invokeSuspend() {
        val statusViewModel = fragment.iapViewModel.value as StatusViewModel
        statusViewModel.resetDone()
        val loginFragment = LoginFragment()
        fragment.showFragment(loginFragment)
    }
}
