package app.config

/**
 * The backends' base URLs. MainActivity sets them for the environment; the default data may replace
 * the v1/v2 API roots.
 */
object ApiConfig {
    /** Builder backend; the default data is at baseUrl + "/api/default". */
    @JvmField var baseUrl: String = ""
    @JvmField var v2BaseUrl: String = ""
    /** v2 API root (".../api"); init is at apiV2BaseUrl + "/init". */
    @JvmField var apiV2BaseUrl: String = ""
    @JvmField var apiV1BaseUrl: String = ""
    /** Admin API: the builder account's apps list and logout. */
    @JvmField var cmsBaseUrl: String = ""
    @JvmField var isV2Api: Boolean = false

    var v2ApiUrl: String
        get() = apiV2BaseUrl
        set(value) { apiV2BaseUrl = value }
    var adminApiUrl: String
        get() = cmsBaseUrl
        set(value) { cmsBaseUrl = value }
    var isApiV2Enabled: Boolean
        get() = isV2Api
        set(value) { isV2Api = value }
}
