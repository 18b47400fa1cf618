package model

/**
 * An icon to load: its URL ("" for none, so the caller's own drawable shows) and whether it is a
 * black icon that may be recoloured.
 */
data class IconModel(
    var url: String = "",
    var tint: Boolean = false
)
