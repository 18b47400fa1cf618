package model

/**
 * A colour token: hex code ("#RRGGBB") and opacity (0..1, none meaning opaque).
 */
class AppColor {
    var colorCode: String? = null
    var opacity: Float? = null
}
