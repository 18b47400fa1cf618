/*
 * A suspend block that ignores its coroutine scope and has the product list fragment show a new
 * AddressFragment.
 */
package app.product

import kotlinx.coroutines.CoroutineScope

class ProductListIapCoroutine(private val fragment: ProductListComposeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val addressFragment = AddressFragment()
        fragment.showFragment(addressFragment)
    }
}
