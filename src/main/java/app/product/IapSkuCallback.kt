package app.product

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.launch

/**
 * What the product list does with an in-app product query's answer: the row hears whether the
 * product is sold in-app; a sold one is kept for the purchase, which starts with sign-in when
 * [isLoggedIn] is false and with the address otherwise.
 */
class IapSkuCallback(
    private val isLoggedIn: Boolean,
    private val fragment: ProductListComposeFragment,
    private val id: String,
    private val onResult: (Boolean) -> Unit,
) : (Pair<Boolean, SkuDetails?>) -> Unit {
    override fun invoke(result: Pair<Boolean, SkuDetails?>) {
        onResult(result.first)
        val details = result.second ?: return
        fragment.pendingSkuDetails = details
        fragment.lifecycleScope.launch {
            if (isLoggedIn) ProductListIapCoroutine(fragment)(this) else fragment.showFragment(LoginFragment())
        }
    }
}
