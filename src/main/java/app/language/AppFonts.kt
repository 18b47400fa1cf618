package app.language

import app.obtanix.android.R
import bi.q0_2

object AppFonts {

    /**
     * A single family with regular and bold faces, shared by the body, title and label fonts.
     */
    val axiformaFont: l2.s_2 = q0_2.b(
        l2.r.a(R.font.axiforma_regular, l2.b0_2.v), // Regular
        l2.r.a(R.font.axiforma_bold, l2.b0_2.x)     // Bold
    )

    val bodyFont = axiformaFont
    val titleFont = axiformaFont
    val labelFont = axiformaFont

    // default font size and resource id
    const val defaultFontSize = 12f
    /**
     * The regular face's resource id.
     */
    val defaultFontResId = R.font.axiforma_regular
}
