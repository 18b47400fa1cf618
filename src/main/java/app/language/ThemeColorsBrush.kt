package app.language

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import model.GradientBackground

/*
 * ThemeColors' brush for a theme colour. It hands the gradient to GradientBrushes.createGradientBrush,
 * which is not in the build yet (README, "Left out"), so this part of ThemeColors waits beside it;
 * nothing calls it.
 */
    // Brush Styling
fun ThemeColors.createBrush(
        appColor: GradientBackground?,
        textGradient: Color?,
    ): Brush {
        // The solid brush is used only when appColor is null, so textGradient has no effect
        // otherwise.
        val solid = SolidColor(
            resolveColor(white, grey26, textGradient)
        )
        val gradient = applyDefaultStyle(appColor)
        // With a non-null appColor in dark mode, the gradient is the flat white default rather
        // than appColor.
        return if (appColor != null) {
            GradientBrushes.createGradientBrush(gradient)
        } else {
            solid
        }
    }
