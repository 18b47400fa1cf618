package app.config

/**
 * Process-wide settings of the running app: the environment and the credentials it talks to the
 * backends with.
 */
object AppConfig {
    /** dev, test, stage or live: picks the backends' hosts. */
    @JvmField var environment: String = "live"
    /** Set when the builder started the app with a client id and secret in its extras. */
    @JvmField var launchedWithCredentials: Boolean = false
    /** The device's ANDROID_ID. */
    @JvmField var deviceId: String? = null
    /** The builder's web app, where the account sign-in starts. */
    @JvmField var webAppUrl: String = ""
    @JvmField var appKey: String = ""
    /** The builder account's token ("admin_token"). */
    @JvmField var adminToken: String = ""
    /** The store's client id and secret, sent with every store call. */
    @JvmField var clientId: String = ""
    @JvmField var clientSecret: String = ""
}
