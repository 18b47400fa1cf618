/*
 * Holds a tag id and selection flag so that invoking it from composition renders the view's
 * StateContent with them.
 */
package app.categories.compose

import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView
import androidx.compose.runtime.Composable

class CategoryStateContent(
    val view: AMSCategoryComposeView,
    val tagId: Int,
    val selected: Boolean,
    val changedFlags: Int
) {

    @Composable
    operator fun invoke() {
        return view.StateContent(
            tagId,
            selected
        )
    }
}
