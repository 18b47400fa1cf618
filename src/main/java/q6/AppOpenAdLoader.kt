package q6

import android.app.Activity

/**
 * Stand-in for the app-open ad of the Google Mobile Ads SDK, which has no service here: no ad
 * loads or shows, and each step goes straight on as after a failed load, so the start is not held.
 */
class AppOpenAdLoader {
    var adUnitId: String? = null

    /** Loading fails at once; [onDone] continues the start. */
    fun loadAppOpenAd(activity: Activity, onDone: () -> Unit) {
        onDone()
    }

    /** There is no ad to show: [onDismissed] runs as if it had been closed. */
    fun showAppOpenAd(activity: Activity, onDismissed: () -> Unit) {
        onDismissed()
    }
}
