package palette

import app.placeholder.PlaceholderScreens

/** The loading skeletons' colours that the list rows name. */
object Palette {
    /** The skeleton colour under the shimmer while an image loads. */
    fun shimmerBackground() = PlaceholderScreens.placeholderColor
}
