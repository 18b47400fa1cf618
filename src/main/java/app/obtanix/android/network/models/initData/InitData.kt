package app.obtanix.android.network.models.initData

/**
 * Answer of the init call: when the app's default data last changed. An unchanged timestamp lets
 * the app keep its cached default data.
 */
data class InitData(
    val init_updated_at: String? = null
)
