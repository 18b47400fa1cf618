package app.page

import app.language.ThemeColors
import com.obvomex.baselibrary.custompages.AMSPageListComposeView

class PageListCompose(
    val listView: AMSPageListComposeView
) : Function2<s0.j_2, Int, Unit> {

    override fun invoke(composer: s0.j_2, changed: Int) {
        // Skipped only when changed and 11 equals 2 and v() returns true.
        if ((changed and 11) == 2 && composer.v()) {
            composer.z()
        } else {
            val colorSurfaceColor = ThemeColors.getSurfaceColor()
            // The surface colour is read again on every pass that is not skipped, and the third
            // argument is always true.
            AMSPageListComposeView.LoadingContent(listView, colorSurfaceColor, true, composer, 560)
        }
    }

}
