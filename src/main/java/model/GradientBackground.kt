package model

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A background or text style: one colour ([type] 1) or a gradient of [colors] (2 linear at [angle],
 * 3 circular), as the theme's colour objects describe it.
 */
class GradientBackground {
    var colors: List<AppColor>? = null
    var angle: Float = 0f
    var type: Int = 1

    /** Collects a style's parts before [build] makes it. */
    object GradientBuilder {
        var angle: Float = 0f
        var type: Int = 1
        var colors: List<AppColor> = emptyList()

        fun build(): GradientBackground = GradientBackground().also {
            it.colors = colors
            it.angle = angle
            it.type = type
        }
    }
}

/** The builder's colour style as a drawable: one colour fills, several make a gradient at its angle. */
fun GradientBackground.toDrawable(): Drawable {
    val argb = argbColors()
    return when (argb.size) {
        0 -> ColorDrawable(Color.WHITE)
        1 -> ColorDrawable(argb[0])
        else -> GradientDrawable(orientationOf(angle), argb.toIntArray())
    }
}

/** The style's colours as ARGB values, each with its opacity (0..1); an unreadable code is white. */
fun GradientBackground.argbColors(): List<Int> = colors.orEmpty().map { color ->
    val rgb = try { Color.parseColor(color.hex) } catch (e: Exception) { Color.WHITE }
    val alpha = ((color.alpha ?: 1f).coerceIn(0f, 1f) * 255).toInt()
    (rgb and 0xFFFFFF) or (alpha shl 24)
}

fun orientationOf(angle: Float) = when (((angle % 360 + 360) % 360 / 45).toInt()) {
    0 -> GradientDrawable.Orientation.LEFT_RIGHT
    1 -> GradientDrawable.Orientation.BL_TR
    2 -> GradientDrawable.Orientation.BOTTOM_TOP
    3 -> GradientDrawable.Orientation.BR_TL
    4 -> GradientDrawable.Orientation.RIGHT_LEFT
    5 -> GradientDrawable.Orientation.TR_BL
    6 -> GradientDrawable.Orientation.TOP_BOTTOM
    else -> GradientDrawable.Orientation.TL_BR
}
