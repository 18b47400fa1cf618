package app.color

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * Turns a Compose [Color] into the ARGB int that Android views take (setTextColor,
 * setBackgroundColor).
 */
object ColorUtils {
    fun toArgb(color: Color): Int = color.toArgb()
}
