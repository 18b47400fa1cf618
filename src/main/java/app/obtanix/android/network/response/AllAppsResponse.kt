package app.obtanix.android.network.response

/**
 * The builder backend's list of the signed-in builder's apps: `{"code", "data": [app, ...]}`.
 */
data class AllAppsResponse(
    val code: Int? = null,
    val data: List<App>? = null,
) {
    /** One app as the apps list sends it; `website_technology` is the app kind's code. */
    data class App(
        val id: Int? = null,
        val app_name: String? = null,
        val client_id: String? = null,
        val client_secret: String? = null,
        val image: String? = null,
        val website_technology: Int? = null,
    )
}
