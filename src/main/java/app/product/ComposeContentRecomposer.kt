/*
 * A Compose content lambda that forwards to MyOrdersFragment.composeContent, setting the lowest
 * bit of the stored flags and ignoring the incoming Int.
 */
package app.product

import androidx.compose.runtime.Composer

class ComposeContentRecomposer(
    private val owner: MyOrdersFragment,
    private val stateParam: Int,
    private val changedBits: Int
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, int_param: Int) {
        val changed = changedBits or 1
        MyOrdersFragment.composeContent(owner, stateParam, composer, changed)
    }
}
