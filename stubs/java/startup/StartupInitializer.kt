package startup

import android.content.Context

/**
 * Stand-in for the SDK start that BaseApplication calls (a library's, not in the tree). The SDKs the app
 * starts this way are push and ads, which have no service here (README, "Stand-ins"): nothing starts.
 */
object StartupInitializer {

    @JvmStatic
    fun initialize(@Suppress("UNUSED_PARAMETER") context: Context) {
    }
}
