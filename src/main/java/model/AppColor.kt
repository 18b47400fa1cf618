package model

/**
 * A colour token: hex code ("#RRGGBB") and opacity (0..1, none meaning opaque).
 */
class AppColor {
    var colorCode: String? = null
    var opacity: Float? = null
    /** Position of this colour in a gradient, as the builder gives it. */
    var location: String? = null
    var hex: String?
        get() = colorCode
        set(value) { colorCode = value }
    var alpha: Float?
        get() = opacity
        set(value) { opacity = value }
}
