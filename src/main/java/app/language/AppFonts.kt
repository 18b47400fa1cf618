package app.language

import app.obtanix.android.R
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object AppFonts {

    /**
     * A single family with regular and bold faces, shared by the body, title and label fonts.
     */
    val axiformaFont: FontFamily = FontFamily(
        Font(R.font.axiforma_regular, FontWeight.Normal), // Regular
        Font(R.font.axiforma_bold, FontWeight.Bold)     // Bold
    )

    val bodyFont = axiformaFont
    val titleFont = axiformaFont
    val labelFont = axiformaFont
    /** The regular and medium text faces (the family has no medium face: its regular one stands in). */
    val regular = axiformaFont
    val medium = axiformaFont
    /** The family the review and form screens set on their texts. */
    val fontFamily = axiformaFont

    // default font size and resource id
    const val defaultFontSize = 12f
    /**
     * The regular face's resource id.
     */
    val defaultFontResId = R.font.axiforma_regular

    /** The family of the form fields' text. */
    fun fieldFontFamily() = bodyFont

    /** The family of labels and button texts. */
    fun labelFontFamily() = labelFont
}
