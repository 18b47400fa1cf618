package model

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
