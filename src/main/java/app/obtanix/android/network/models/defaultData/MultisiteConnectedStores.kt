package app.obtanix.android.network.models.defaultData

/**
 * A store of a multi-store app: its credentials, where it is and how the store picker shows it.
 * The parent store (is_parent 1) also carries the picker's settings.
 */
data class MultisiteConnectedStores(
    val app_id: Int? = null,
    val user_id: Int? = null,
    val app_name: String? = null,
    val title: String = "",
    val store_url: String = "",
    val app_icon_image: String? = null,
    val client_id: String? = null,
    val client_secret: String? = null,
    val country_iso: String = "",
    val country_name: String? = null,
    val is_parent: Int? = null,
    val is_black_icon: Int? = null,
    val layout: String? = null,
    val show_app_icon: Int? = null,
    val show_app_name: Int? = null,
    val show_country_flag: Int? = null,
    val show_country_name: Int? = null,
    val show_site_url: Int? = null,
    val show_locations: Int? = null,
    val show_distance: String? = null,
    val show_on_every_launch: Int? = null,
    val show_on_first_launch: Int? = null,
    val map_coordinates: MapCoordinates? = null,
    val location_marker_image: String? = null,
    val location_marker_color_object: ColorObject? = null,
    val selected_location_marker_color_object: ColorObject? = null
)

/**
 * A store's position.
 */
data class MapCoordinates(
    val latitude: Double? = null,
    val longitude: Double? = null
)
