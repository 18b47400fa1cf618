package app.model

/**
 * One of the builder's apps as the "my apps" list shows it, or one store of a multi-store app as
 * its store picker (AMSMergeComposeView) shows it: the store's names, its flag or icon, what of
 * it is shown, and whether it is the store in use.
 */
class AppItem {
    var id: Int? = null
    var name: String? = null
    var clientId: String? = null
    var clientSecret: String? = null
    var image: String? = null
    var technology: String? = null
    /** The app's id as the credentials store keeps it: its own id unless the store list gives one. */
    var appId: String? = null
        get() = field ?: id?.toString()
    var appName: String?
        get() = name
        set(value) { name = value }
    var imageUrl: String?
        get() = image
        set(value) { image = value }
    var storeUrl: String? = null
    var countryIso: String? = null
    var countryName: String? = null
    var isParent: Int? = null
    var showAppIcon: Int? = null
    var showAppName: Int? = null
    var showCountryFlag: Int? = null
    var showCountryName: Int? = null
    var showSiteUrl: Int? = null
    var isSelected = false
}
