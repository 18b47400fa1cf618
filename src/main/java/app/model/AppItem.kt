package app.model

/** One of the builder's apps as the "my apps" list shows it. */
class AppItem {
    var id: Int? = null
    var name: String? = null
    var clientId: String? = null
    var clientSecret: String? = null
    var image: String? = null
    var technology: String? = null
    /** The app's id as the credentials store keeps it. */
    val appId: String? get() = id?.toString()
}
