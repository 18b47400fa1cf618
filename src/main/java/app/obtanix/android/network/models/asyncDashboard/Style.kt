package app.obtanix.android.network.models.asyncDashboard

import app.obtanix.android.network.models.defaultData.ColorObject

/**
 * The style of a home-screen category section (product or blog categories).
 */
data class Style(
    val product_categories_columns: Int? = null,
    val product_categories_type: Int? = null,
    val product_categories_shape: String? = null,
    val show_product_category_name: Int? = null,
    val blog_categories_bg_color: String? = null,
    val blog_categories_bg_color_object: ColorObject? = null,
    val blog_categories_text_color: String? = null,
    val blog_categories_text_color_object: ColorObject? = null,
    val blog_categories_shape: String? = null,
    val categories_solid_bg_color: String? = null,
    val categories_solid_bg_color_object: ColorObject? = null,
    val categories_solid_text_color: String? = null,
    val categories_solid_text_color_object: ColorObject? = null,
    val categories_text_font_color: String? = null,
    val categories_text_font_color_object: ColorObject? = null
)
