package q6

import android.app.Activity
import android.view.View
import app.obtanix.android.network.models.defaultData.DefaultData

/**
 * Stand-in for the app's banner loader over Google Mobile Ads (play-services-ads, which the registry
 * does not serve, and no ad service answers here). It never loads an ad: as after a failed load,
 * the screen's top and bottom ad slots are hidden.
 */
class AdLoader(activity: Activity) {

    /** Loads the banners of [screen] into [topView] and [bottomView]: here none ever loads. */
    fun loadAds(activity: Activity, defaultData: DefaultData?, screen: String, topView: View?, bottomView: View?) {
        topView?.visibility = View.GONE
        bottomView?.visibility = View.GONE
    }

    /** The same as [loadAds]; the page-list screens call it under this name. */
    fun load(activity: Activity, defaultData: DefaultData?, screen: String, topView: View?, bottomView: View?) =
        loadAds(activity, defaultData, screen, topView, bottomView)
}
