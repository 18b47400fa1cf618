package app.theme

import androidx.compose.ui.graphics.Color
import app.language.ThemeColors

/**
 * Colours of the order list's loading skeleton, read from [ThemeColors] for the current theme:
 * the screen behind the cards (the orders screen's own background), the cards and the shimmering
 * blocks.
 */
object ShimmerColors {
    val screenBackground: Color get() = ThemeColors.pickByTheme(ThemeColors.grey30, ThemeColors.grey250)
    val cardBackground: Color get() = ThemeColors.getCardBackground()
    val placeholder: Color get() = ThemeColors.placeholderColor()
}
