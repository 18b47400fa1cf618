/*
 * Starts watching network changes as soon as it is constructed and stops by itself when the given
 * activity is destroyed, so callers only need to create it. NetworkStateCallback reports through
 * onOnline and onOffline, which forward true or false to the view model's LiveData.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import app.language.HomeViewModel
import q6.NetworkStateCallback

/**
 * Watches the network for [activity] from its creation until its destruction and posts each change to the view
 * model's isOnline, which the screens observe.
 */
class ConnectivityHandler(activity: Activity, private val viewModel: HomeViewModel) :
    NetworkStateCallback.NetworkStateListener {

    init {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val callback = NetworkStateCallback(this)
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), callback)
        // Lifecycle callbacks are app-wide, so every activity's destruction arrives here. Only the
        // watched activity unregisters the network callback and then this listener itself.
        activity.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(a: Activity) {
                if (a !== activity) return
                manager.unregisterNetworkCallback(callback)
                a.application.unregisterActivityLifecycleCallbacks(this)
            }
            override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
        })
    }

    override fun onOnline() {
        // This uses postValue rather than setValue because network callbacks do not arrive on the
        // main thread.
        viewModel.isOnline.postValue(true)
    }

    override fun onOffline() {
        viewModel.isOnline.postValue(false)
    }
}
