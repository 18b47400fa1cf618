package app.product

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Ref

/**
 * Lambda that composes content for each item in the LazyColumn,
 * advancing the shared index after each composed item.
 *
 * @param owner Reference to the parent MyOrdersFragment
 */
class ItemsContentLambda(private val owner: MyOrdersFragment, private val index: Ref.IntRef) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, composer: Composer, changed: Int) {
        // Composes unless the masked change flags match the skip pattern and the composer is
        // skipping.
        if ((changed and 0x0281).xor(0x0080) != 0 || !composer.skipping) {
            owner.composeContent(p2, composer, 0x40)
            // Skipped items leave the shared index unchanged.
            index.element++
        } else composer.skipToGroupEnd()
    }
}
