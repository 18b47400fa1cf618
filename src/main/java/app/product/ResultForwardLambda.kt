/*
 * Receives a pair of a Boolean and an optional SkuDetails, then launches PurchaseCheckCoroutine
 * with that pair, flag, owner, text and callback in the fragment's lifecycleScope. The coroutine
 * is therefore cancelled when that lifecycle is destroyed.
 */
package app.product

import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.launch

class ResultForwardLambda(private val owner: ProductDetailFragment, private val flag: Boolean, private val text: String, private val callback: Function1<Boolean, Unit>) : Function1<Pair<Boolean, SkuDetails?>, Unit> {
    override fun invoke(pair: Pair<Boolean, SkuDetails?>): Unit {
        owner.lifecycleScope.launch(block = PurchaseCheckCoroutine(pair, flag, owner, text, callback))
        return Unit
    }
}
