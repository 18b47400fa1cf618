/*
 * Suspend callback run inside a coroutine that shows a newly created address selection fragment
 * through the home fragment's showFragment.
 */
package app.product

import kotlinx.coroutines.CoroutineScope

class HomeIapProductsContinuation(
    private val fragment: HomeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val addressSelectionFragment = AddressSelectionFragment()
        fragment.showFragment(addressSelectionFragment)
    }
}
