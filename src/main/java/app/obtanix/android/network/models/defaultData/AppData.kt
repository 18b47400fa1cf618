package app.obtanix.android.network.models.defaultData

/**
 * A colour as the builder stores it: one solid colour, or a gradient of several (type "linear" or
 * "circle", with an angle and one location per colour).
 */
data class AppData(
    val type: String? = null,
    val colors: List<AppDataColor>? = null,
    val locations: List<Double>? = null,
    val angle: Double? = null
)

/**
 * The header and button colours have the same shape as every other colour.
 */
typealias AppDataHeader = AppData

/**
 * One colour of an [AppData]: hex code and opacity.
 */
data class AppDataColor(
    val hex: String? = null,
    val alpha: String? = null
)

/**
 * The `*_color_object` wrapper the builder puts around each [AppData].
 */
data class ColorObject(
    val app_data: AppData? = null
)
