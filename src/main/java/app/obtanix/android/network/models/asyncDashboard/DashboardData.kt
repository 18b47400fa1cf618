package app.obtanix.android.network.models.asyncDashboard

/**
 * The async dashboard: the home screen's sections, each with its label, position, style and items.
 */
class DashboardData : ArrayList<DashboardDataItem>()

/**
 * One home-screen section. position comes as text and is sorted by its numeric value.
 */
data class DashboardDataItem(
    val label: String? = "",
    val position: String = "0",
    val style: Style? = null,
    val values: List<Value>? = null
)
