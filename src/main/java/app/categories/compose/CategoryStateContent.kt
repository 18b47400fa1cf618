package app.categories.compose

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Re-runs StateContent with the captured tagId and selected.
 */
class CategoryStateContent(
    val view: AMSCategoryComposeView,
    val tagId: Int,
    val selected: Boolean,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {
        // The incoming changed value is ignored; the lowest bit is always set on the captured
        // flags.
        val combined = changedFlags or 1

        return view.StateContent(
            tagId,
            selected,
            composer,
            combined
        )
    }
}
