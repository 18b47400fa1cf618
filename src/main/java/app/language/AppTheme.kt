package app.language

import model.GradientBackground

/**
 * The app's current look: the theme mode and the header, button and bottom-menu styles that
 * ThemeHelper.applyDefaultData fills from the default data, read by the screens as they draw.
 */
object AppTheme {

    /** A theme mode as the settings store it ("api_theme"). */
    enum class ThemeMode(val value: String) { LIGHT("Light"), DARK("Dark"), DEFAULT("Default") }

    /** The mode the app starts in, before the settings are read. */
    val DEFAULT = ThemeMode.LIGHT
    var theme: ThemeMode = DEFAULT
    var isRtl = false
    var offlineMode = false
    var dataLoaded = false
    var whiteLabelInactive = false
    /** Whether the screens reload their content while offline. */
    var isEnabled = false
    var headerBackground: GradientBackground? = null
    var backgroundGradient: GradientBackground? = null
    var primaryGradient: GradientBackground? = null
    var secondaryGradient: GradientBackground? = null
    var headerTextColor: GradientBackground? = null
    var headerIconColor: GradientBackground? = null
    var buttonColor: GradientBackground? = null
    var buttonTextColor: GradientBackground? = null
    var headerFontSize = 16f
    var headerFontName = "Poppins-Regular"
    var headerFontRes = 0

    /** Sets the mode here and in ThemeColors, whose colours the screens draw with. */
    fun applyThemeMode(mode: ThemeMode) {
        theme = mode
        ThemeColors.theme = mode
    }

    fun isDarkTheme(): Boolean = theme == ThemeMode.DARK
}
