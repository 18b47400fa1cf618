package common

import androidx.compose.ui.graphics.Color
import app.language.ThemeColors
import app.obtanix.android.R

/**
 * Theme lookups of the language-download screen: its background follows the current theme
 * (ThemeColors) and its download picture is the drawable the screen animates.
 */
object ThemeResources {
    fun backgroundColor(): Color = ThemeColors.getBackgroundColor()

    fun animationDrawable(): Int = R.drawable.ic_language_download
}
