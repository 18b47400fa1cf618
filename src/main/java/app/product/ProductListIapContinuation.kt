/*
 * Suspend callback run inside a coroutine that shows a newly created address selection fragment
 * through the product list fragment's showFragment.
 */
package app.product

import kotlinx.coroutines.CoroutineScope

class ProductListIapContinuation(
    private val fragment: ProductListComposeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val addressSelectionFragment = AddressSelectionFragment()
        fragment.showFragment(addressSelectionFragment)
    }
}
