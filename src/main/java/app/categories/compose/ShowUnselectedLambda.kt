package app.categories.compose

import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.tagsCat.AMSCategoryComposeView

/**
 * What a category view shows offline with no categories: its no-internet state, with the retry.
 */
class ShowUnselectedLambda(val view: AMSCategoryComposeView) {
    @Composable
    operator fun invoke() {
        CategoryStateContent(view, 0, true, 0)()
    }
}
