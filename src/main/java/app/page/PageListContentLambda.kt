package app.page

import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import kotlin.jvm.internal.Lambda

internal class PageListContentLambda(
    private val listView: AMSPageListComposeView,
    val index: Int,
    val showEmpty: Boolean,
    private val changedFlags: Int
) : Lambda<Unit>(2), Function2<s0.j_2, Int, Unit> {

    /**
     * Re-runs pageListContent with the captured arguments. i is ignored, and 0x1 is always added
     * to the flags.
     */
    override fun invoke(composer: s0.j_2, i: Int) {
        AMSPageListComposeView.pageListContent(
            listView, index, showEmpty, composer, changedFlags or 0x1
        )
    }
}
