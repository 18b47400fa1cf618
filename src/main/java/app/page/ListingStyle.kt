package app.page

import model.AppColor
import model.GradientBackground

/**
 * How a page list (AMSPageListComposeView) draws its rows: the text colour, the list's and the
 * rows' backgrounds, and the layout ("1" one row under the other, "2" two columns). The
 * background, the tile background and the layout are also reached under a second name.
 */
class ListingStyle {
    var textColor = AppColor()
    var background: GradientBackground? = null
    var backgroundColor: GradientBackground?
        get() = background
        set(value) { background = value }
    var tileBackground: GradientBackground? = null
    var tileBackgroundColor: GradientBackground?
        get() = tileBackground
        set(value) { tileBackground = value }
    var layout = "1"
    var layoutType: String
        get() = layout
        set(value) { layout = value }
}
