package app.network

import android.content.Context

/**
 * Tells the repositories whether the device is online; they read the local database instead when it
 * is not (and offline mode is on).
 */
class NetworkMonitor(private val context: Context) {

    /** True when the app counts the device as online ([q6.AppUtils.isNetworkAvailable]). */
    fun isConnected(): Boolean = q6.AppUtils.isNetworkAvailable(context)
}
