package app.teldario.compose

/**
 * The settings of a multi-store app's store picker, taken from its parent store: the heading,
 * whether the store locations are shown (and their distance), the layout (0 a list, 1 a grid),
 * and the locations.
 */
class TeldaRioData {
    var title = ""
    var showDetails = false
    var showDistance = false
    var layout = 0
    var locations: ArrayList<TeldaRioRow>? = ArrayList()
    /** With the locations shown, the stores sit in a bottom sheet over them. */
    val useBottomSheet: Boolean get() = showDetails

    /** One store location: where it is, its names, its marker image and its marker colours. */
    class TeldaRioRow(
        val isParent: Int?,
        val latitude: Double,
        val longitude: Double,
        val appName: String?,
        val countryName: String?,
        val appId: String,
        val markerUrl: String,
        val selectedColor: String,
        val color: String,
        val isBlackIcon: Int
    )
}
