/*
 * Bottom sheet content that draws the view's app list, without using the column scope it is given.
 */
package app.teldario.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.obvomex.baselibrary.teldario.AMSMergeComposeView

class SheetContentLambda(
    val view: AMSMergeComposeView,
) {
    @Composable
    operator fun invoke(sheetScope: ColumnScope) {
            view.TeldaRioList()
    }
}
