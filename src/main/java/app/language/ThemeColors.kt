/*
 * Holds the app's fixed RGB palette and turns the current theme mode into colours, drawables and
 * background styles for both Compose and view code. Nearly every theme-dependent getter goes
 * through pickByTheme, which reads the mutable theme field, so results change only after that
 * field is assigned. Colour data from the model types (AppColor tokens, GradientBackground lists,
 * hex strings) is converted by parseColorToken and parseHexColor. The resolve methods let that
 * data override the theme's pick only in LIGHT mode. Many properties are aliases that return the
 * same colours under the names different screens read.
 */
package app.language

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import app.obtanix.android.R
import kotlin.math.roundToInt
import logging.Logger2
import model.AppColor
import model.GradientBackground

object ThemeColors {
    /** The app's light or dark mode, as ThemeHelper keeps it. */
    val themeMode: AppTheme.ThemeMode get() = androidx.activity.ThemeHelper.themeMode
    /**
     * Each colour here is opaque and built from red, green and blue channels of 0 to 255; a greyN
     * name has all three channels at N, and redPrimary, redAccent and redAlert share one value.
     */
    val white = Color(255, 255, 255)
    val grey250 = Color(250, 250, 250)
    val grey249 = Color(249, 249, 249)
    val grey247 = Color(247, 247, 247)
    val grey235 = Color(235, 235, 235)
    val grey228 = Color(228, 228, 228)
    val grey222 = Color(222, 222, 222)
    val grey207 = Color(207, 207, 207)
    val grey176 = Color(176, 176, 176)
    val grey161 = Color(161, 161, 161)
    val grey128 = Color(128, 128, 128)
    val grey111 = Color(111, 111, 111)
    val grey82 = Color(82, 82, 82)
    val grey65 = Color(65, 65, 65)
    val grey30 = Color(30, 30, 30)
    val grey31 = Color(31, 31, 31)
    val grey26 = Color(26, 26, 26)
    val black = Color(0, 0, 0)
    val redPrimary = Color(255, 77, 95)
    val paleGreen = Color(238, 255, 244)
    val green = Color(74, 177, 112)
    val redAccent = Color(255, 77, 95)
    val paleRed = Color(255, 241, 242)
    val blue = Color(48, 100, 249)
    val redAlert = Color(255, 77, 95)
    val quantityTextLight = grey26

    /**
     * Every theme-dependent choice in this object reads this field rather than themeMode, so it
     * stays at AppTheme.DEFAULT until a caller assigns it.
     */
    var theme: AppTheme.ThemeMode = AppTheme.DEFAULT

    /**
     * pickByTheme takes the dark colour first, so in DARK mode each of these returns its first
     * argument and in any other mode its second.
     */
    fun getBackgroundColor(): Color = pickByTheme(white, grey26)
    fun getSurfaceColor(): Color = pickByTheme(grey30, grey249)
    fun getOnSurfaceColor(): Color = pickByTheme(black, white)
    fun getBorderColor(): Color = pickByTheme(grey65, grey235)

    /**
     * In DARK mode the accents are white; otherwise they come from the first colour of the
     * matching AppTheme gradient, and parseColorToken turns a missing gradient, an empty list or a
     * token without a '#' code into black.
     */
    fun getPrimaryAccent(): Color = pickByTheme(white, parseColorToken(AppTheme.primaryGradient?.colors?.firstOrNull()))
    fun getSecondaryAccent(): Color = pickByTheme(white, parseColorToken(AppTheme.secondaryGradient?.colors?.firstOrNull()))

    fun getInverseTextColor(): Color = pickByTheme(black, white)
    fun getMutedColor(): Color = pickByTheme(grey82, grey176)
    fun getDisabledColor(): Color = pickByTheme(grey65, grey228)
    fun getHighlightColor(): Color = pickByTheme(white, black)

    fun getTitleColor()       = pickByTheme(black, white)
    fun getSubtitleColor()    = pickByTheme(grey128, grey111)
    fun getIconTint()         = pickByTheme(black, white)
    fun getHintColor()        = pickByTheme(grey128, grey111)
    /**
     * Like pickByTheme, these drawable choices give the _dark resource only in DARK mode and the
     * light one in every other mode.
     */
    fun getRewardsLogo()      = if (theme == AppTheme.ThemeMode.DARK) R.drawable.ic_rewards_logo_dark else R.drawable.ic_rewards_logo
    fun getEmptySettingsIcon()= if (theme == AppTheme.ThemeMode.DARK) R.drawable.ic_empty_settings_dark else R.drawable.ic_empty_settings
    fun getTimeoutImage()     = if (theme == AppTheme.ThemeMode.DARK) R.drawable.img_timeout_dark else R.drawable.img_timeout
    fun getNoInternetImage()  = if (theme == AppTheme.ThemeMode.DARK) R.drawable.img_no_internet_dark else R.drawable.img_no_internet
    fun getNoPostImage()      = if (theme == AppTheme.ThemeMode.DARK) R.drawable.img_no_post_dark else R.drawable.img_no_post
    fun getRadioUncheckedIcon()=if (theme == AppTheme.ThemeMode.DARK) R.drawable.ic_radio_unchecked_dark else R.drawable.ic_radio_unchecked
    fun getPlaceholderImage() = if (theme == AppTheme.ThemeMode.DARK) R.drawable.img_placeholder_dark else R.drawable.img_placeholder_light
    fun getCardBackground()   = pickByTheme(grey30, grey249)
    fun getDividerBackground()= pickByTheme(grey30, grey249)
    fun getPlaceholderTextColor() = pickByTheme(grey128, grey111)
    /** The fill of the loading skeleton's blocks, against [getHighlightColor] around them. */
    fun placeholderColor(): Color = pickByTheme(grey65, grey235)
    /** The card fill, disabled and default text colours as the screens read them by name. */
    val cardBackground @JvmName("cardBackgroundColor") get() = getCardBackground()
    /**
     * A property named disabledColor would compile to a getter called getDisabledColor and clash
     * on the JVM with the function of that name; each JvmName here gives the getter a separate
     * name for the same reason.
     */
    val disabledColor @JvmName("disabledTextColor") get() = getDisabledColor()
    val defaultTextColor @JvmName("defaultTextColorValue") get() = getDefaultTextColor()
    /** The product cards' fill (ProductCardBinder). */
    val inverseTextColor @JvmName("inverseTextColorValue") get() = getInverseTextColor()
    /** The form screens' text and focused-label colours in each mode, and the dark mode's surface. */
    val darkModeText get() = white
    val lightModeText get() = grey31
    val darkModeAccent get() = white
    /**
     * Gives the same colour as getPrimaryAccent's light-mode value, but it is read whatever the
     * current theme is.
     */
    val lightModeAccent get() = parseColorToken(AppTheme.primaryGradient?.colors?.firstOrNull())
    val darkSurface get() = grey30

    /**
     * A button's fill: the gradient's colours (one colour fills plainly), else [color], else the
     * theme's button colour.
     */
    fun buttonBrush(gradient: GradientBackground?, color: Color?): Brush {
        // Each gradient entry goes through parseColorToken, so a null or malformed entry becomes
        // black rather than being dropped, and a null gradient gives an empty list.
        val colors = gradient?.colors.orEmpty().map { parseColorToken(it) }
        return when {
            // Two or more colours make a horizontal gradient across the fill, so a two-token
            // gradient fades from its first colour to its second.
            colors.size > 1 -> Brush.horizontalGradient(colors)
            colors.size == 1 -> SolidColor(colors[0])
            color != null -> SolidColor(color)
            else -> SolidColor(parseColorToken(androidx.activity.ThemeHelper.buttonColor().colors?.firstOrNull()))
        }
    }
    /**
     * A positive status gets the pale green fill and anything else the pale red one; neither
     * depends on the theme.
     */
    fun getStatusBackground(positive: Boolean): Color = if (positive) paleGreen else paleRed

    fun parseHexColor(hex: String): Color {
        // Only leading '#' characters are stripped, so "#3064F9" and "3064F9" parse the same way
        // and both give blue (48, 100, 249). Lengths other than 6 or 8 give white, and a
        // six-character string with non-hex characters makes AndroidColor.parseColor throw
        // IllegalArgumentException, which is not caught here.
        val clean = hex.trimStart('#')
        val colorInt = when (clean.length) {
            8 -> AndroidColor.parseColor("#${clean.substring(0, 6)}") // keep the first six digits
            6 -> AndroidColor.parseColor("#$clean")
            else -> AndroidColor.parseColor("#FFFFFF") // fallback
        }
        return Color(colorInt)
    }

    fun toHexString(color: Color): String {
        // Masking with 0x00FFFFFF drops alpha, so a half-transparent colour and its opaque form
        // give the same string; for example, redPrimary (255, 77, 95) becomes "#FF4D5F".
        val rgb = (color.toArgb() and 0x00FFFFFF)
        return "#%06X".format(rgb)
    }

    fun parseColorToken(token: AppColor?): Color {
        // A null token, a null colour code or a code not starting with '#' all give opaque black.
        if (token == null) return black
        val hex = token.colorCode
        val alpha = token.opacity ?: 1f

        return if (hex != null && hex.startsWith("#")) {
            val base = AndroidColor.parseColor(hex)
            // The token's opacity, 1 by default, scales the parsed alpha and is then rounded:
            // "#FF4D5F" with opacity 0.5 gives 255 × 0.5 = 127.5, which rounds to 128. An
            // eight-digit code's own alpha is scaled the same way.
            val a = (AndroidColor.alpha(base) * alpha).roundToInt()
            Color(
                AndroidColor.red(base),
                AndroidColor.green(base),
                AndroidColor.blue(base),
                a
            )
        } else {
            black
        }
    }

    fun pickByTheme(
        darkColor: Color,
        lightColor: Color
    ): Color {
        // Only DARK selects darkColor; LIGHT and any other mode fall through to lightColor.
        return if (theme == AppTheme.ThemeMode.DARK) {
            darkColor
        } else {
            lightColor
        }
    }

    /**
     * Picks the color for the current theme; in light mode a non-null override replaces it.
     */
    fun resolveColor(
        darkColor: Color,
        lightColor: Color,
        bgGradient: Color? = null
    ): Color {
        // Step 1: pick the base color by theme
        var finalColor = pickByTheme(darkColor, lightColor)

        // Step 2: apply the override in light mode
        when (theme) {
            // Any mode other than LIGHT keeps the step-one colour, whatever the override is:
            // darkColor in DARK mode and lightColor otherwise.
            AppTheme.ThemeMode.LIGHT -> {
                bgGradient?.let { finalColor = it }
            }

            AppTheme.ThemeMode.DARK -> {
                val darkBgColor = AppTheme.backgroundGradient
            }

            else -> {}
        }

        return finalColor
    }

    fun resolveColorWithStyle(
        darkColor: Color,
        lightColor: Color,
        ost: AppColor?
    ): Color {
        // Step 1: pick base color based on theme
        var finalColor = pickByTheme(darkColor, lightColor)

        // Step 2: apply the style override in light mode
        when (theme) {
            // In LIGHT mode a non-null token always wins, even one that parseColorToken reads as
            // black. For example, a colorCode of "3064F9" with no '#' yields black, not
            // lightColor.
            AppTheme.ThemeMode.LIGHT -> {
                ost?.let {
                    finalColor = parseColorToken(it)
                }
            }

            AppTheme.ThemeMode.DARK -> {
                val darkStyle = AppTheme.backgroundGradient
            }

            else -> {}
        }

        return finalColor
    }

    fun resolveColorFromHex(
        darkColor: Color,
        lightColor: Color,
        hexOverride: String?
    ): Color {
        // Step 1: base color
        var finalColor = pickByTheme(darkColor, lightColor)

        // Step 2: apply the hex override in light mode
        when (theme) {
            AppTheme.ThemeMode.LIGHT -> {
                // The override goes through parseHexColor, so an override of "#12" in LIGHT mode
                // gives white rather than lightColor.
                hexOverride?.let { finalColor = parseHexColor(it) }
            }

            AppTheme.ThemeMode.DARK -> {
                val darkBgColor = AppTheme.backgroundGradient
            }

            else -> {}
        }

        return finalColor
    }

    fun createBackgroundStyle(
        darkColor: Color,
        lightColor: Color,
        appColor: GradientBackground?
    ): GradientBackground {
        // In DARK mode with darkColor grey30, for example, the default gets one opaque token
        // "#1E1E1E", angle 0 and type 1.
        val baseColor = if (theme == AppTheme.ThemeMode.DARK) darkColor else lightColor

        // Default background style (flat)
        val defaultStyle = GradientBackground().apply {
            colors = listOf(AppColor().apply {
                colorCode = toHexString(baseColor)
                opacity = 1f
            })
            angle = 0f
            type = 1
        }

        // Theme-specific override
        when (theme) {
            AppTheme.ThemeMode.LIGHT -> {
                // A LIGHT-mode override is returned as the same object, not a copy, so later
                // changes to the returned style also change the caller's object.
                if (appColor != null) return appColor
            }

            AppTheme.ThemeMode.DARK -> {
                val darkAppColor = AppTheme.backgroundGradient
            }

            else -> {}
        }

        // Fallback to generated style
        return defaultStyle
    }

    fun resolveTextColor(textGradient: AppColor?): Color {
        // Text is black in DARK mode and white otherwise, unless a LIGHT-mode token replaces it.
        return resolveColorWithStyle(black, white, textGradient)
    }

    // Standard Styles
    fun getDefaultBackgroundColor(): Color {
        return pickByTheme(white, grey31)
    }
    fun getBaseBackgroundColor(): Color {
        // With a null override, this gives the same result as pickByTheme(white, grey26).
        return resolveColor(white, grey26, null)
    }
    fun getDefaultTextColor(): Color {
        return pickByTheme(white, grey26)
    }

    fun applyDefaultStyle(appColor: GradientBackground?): GradientBackground {
        return createBackgroundStyle(white, grey26, appColor)
    }

    fun resolveColorOrHex(
        darkColor: Color,
        lightColor: Color,
        styleAppColor: AppColor?,
        hexOverride: String?
    ): Color {
        // Step 1: base hex check
        var finalColor = resolveColorFromHex(darkColor, lightColor, hexOverride)

        // Step 2: apply style override
        if (styleAppColor != null) {
            // A non-null style token replaces the hex result entirely, so in LIGHT mode the token
            // beats the hex string; in DARK mode both calls return darkColor.
            finalColor = resolveColorWithStyle(darkColor, lightColor, styleAppColor)
        }

        return finalColor
    }

    fun createSurfaceStyle(surfaceColor: GradientBackground?): GradientBackground {
        return createBackgroundStyle(grey30, grey249, surfaceColor)
    }

    fun isFlatStyle(isFlat: Boolean, isBlack: Boolean): Boolean {
        val result = "-----check Flat ------isFlat - $isFlat ----Black - $isBlack"
        // Every call logs both flags under the "Base Library" tag.
        Logger2.log("Base Library", result)
        // The override depends on AppTheme.DEFAULT: when it is DARK, isFlat false with isBlack
        // true reports true, and every other combination returns isFlat.
        if (isFlat == false && AppTheme.DEFAULT == AppTheme.ThemeMode.DARK && isBlack) {
            return true
        } else {
            return isFlat
        }
    }

    /** The product card's names: its image placeholder, tag (stock label) colours and discount badge colours. */
    fun placeholderImage() = getPlaceholderImage()
    fun imagePlaceholder() = getPlaceholderImage()

    /** PostListAdapter's names for the product card's colours, as ProductListAdapter picks them. */
    val darkBackground get() = black
    val lightBackground get() = white
    val lightText get() = white
    val darkText get() = grey31
    val mutedDarkText get() = grey26
    val darkBadge get() = grey128
    val lightBadge get() = grey111
    val darkAccent get() = grey128
    val lightAccent get() = grey111
    val darkBorder get() = grey65
    val lightBorder get() = grey207
    val discountBackground get() = white
    val highlightedLabelText get() = tagHighlightColor
    val labelText get() = tagDefaultColor
    /**
     * Uses the icon tint, which is black in DARK mode and white otherwise.
     */
    fun divider() = getIconTint()
    fun colorFromHex(darkColor: Color, lightColor: Color, hex: String?) = resolveColorFromHex(darkColor, lightColor, hex)
    /** The stock label's background: green for a highlighted (in stock) label, else red. */
    fun labelBackground(highlighted: Boolean) = if (highlighted) Color(0xFFEEFFF4) else Color(0xFFFFF1F2)

    /** ProductItem's names for the same colours: the discount badge and the stock label. */
    val discountBackgroundColor get() = white
    val discountTextColor get() = redColor
    val labelColorPrimary get() = tagHighlightColor
    val labelColorSecondary get() = tagDefaultColor
    fun parseColor(darkColor: Color, lightColor: Color, hex: String?) = resolveColorFromHex(darkColor, lightColor, hex)
    /**
     * The aliases above read these values through getters at each access, so declaring them
     * afterwards works. A plain initializer above that named them would run before they are set.
     */
    val tagHighlightColor = Color(0xFF58D16C)
    val tagDefaultColor = Color(0xFFFF0000)
    val whiteColor = white
    val redColor = Color(0xFFFF0000)
}
