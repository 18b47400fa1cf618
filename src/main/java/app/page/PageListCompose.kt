/*
 * Shows the list view's loading content on the theme's surface color, passing true as the last
 * argument.
 */
package app.page

import androidx.compose.runtime.Composable
import app.language.ThemeColors
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListCompose(
    val listView: AMSPageListComposeView
) {

    @Composable
    operator fun invoke() {
            val colorSurfaceColor = ThemeColors.getSurfaceColor()
            AMSPageListComposeView.LoadingContent(listView, colorSurfaceColor, true)
    }

}
