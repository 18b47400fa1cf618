package app.obtanix.android.network.models.defaultData

/**
 * The side menu: its kind (menu_type "custompro"/"custom_pro" or a WordPress menu whose ids are in
 * default_menus), primary and secondary items, social links and look.
 */
data class Menu(
    val menu_type: String? = null,
    val custom_pro_menus: List<CustomProMenus>? = null,
    val default_menus: List<Any>? = null,
    val primary_menu_status: Int? = null,
    val primary_menu: List<CustomProMenus>? = null,
    val secondary_menu_status: Int? = null,
    val secondary_menu_type: String? = null,
    val secondary_menu: List<CustomProMenus>? = null,
    val default_secondary_menu: List<Any>? = null,
    val social_menu_status: Int? = null,
    val social_menu: List<SocialMenu>? = null,
    val settings: MenuSettings? = null
)

/**
 * A side-menu item the builder made: its icon (item_icon, of weight item_icon_type, black when
 * item_icon_flaticon_color is "black"), what it opens and its sub-items.
 */
data class CustomProMenus(
    val status: Int? = null,
    val item_name: String? = null,
    val item_title: String? = null,
    val item_type: String? = null,
    val item_icon: String? = null,
    val item_icon_type: String? = null,
    val item_icon_flaticon_color: String? = null,
    val web_view_url: String? = null,
    val individual_selected_item_id: String? = null,
    val slug: String? = null,
    val rest_base: String? = null,
    val post_type: String? = null,
    val `object`: String? = null,
    val value: String? = null,
    val children: List<CustomProMenus>? = null
)

/**
 * A social link of the side menu, ordered by item_position.
 */
data class SocialMenu(
    val status: Int? = null,
    val item_position: Int? = null,
    val item_icon: String? = null,
    val item_value: String? = null
)

/**
 * The side menu's look.
 */
data class MenuSettings(
    val menu_text: String? = null,
    val menu_bar_type: String? = null,
    val menu_logo: String = "",
    val menu_bg_colour_object: ColorObject? = null,
    val menu_border_colour_object: ColorObject? = null,
    val menu_text_colour_object: ColorObject? = null,
    val primary_menu_text_color_object: ColorObject? = null,
    val primary_menu_icon_color_object: ColorObject? = null,
    val primary_menu_grid_border_colour_object: ColorObject? = null,
    val primary_menu_grid_bg_colour_object: ColorObject? = null,
    val primary_menu_icon_shape: String? = null,
    val primary_menu_show_grid_layout: Int? = null,
    val primary_menu_show_text: Int? = null,
    val primary_menu_show_icons: Int? = null,
    val primary_menu_grid_column: Int? = null,
    val secondary_menu_text_color_object: ColorObject? = null,
    val secondary_menu_icon_color_object: ColorObject? = null,
    val secondary_menu_grid_border_color_object: ColorObject? = null,
    val secondary_menu_grid_bg_color_object: ColorObject? = null,
    val secondary_menu_icon_shape: String? = null,
    val secondary_menu_show_grid_layout: Int? = null,
    val secondary_menu_show_text: Int? = null,
    val secondary_menu_show_icons: Int? = null,
    val secondary_menu_grid_column: Int? = null,
    val enable_haptic_on_touch: Int? = null
)
