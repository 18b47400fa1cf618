package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.language.HomeViewModel
import q6.NetworkStateCallback

/**
 * Watches the network for [activity] from its creation on and posts each change to the view
 * model's isOnline, which the screens observe.
 */
class ConnectivityHandler(activity: Activity, private val viewModel: HomeViewModel) :
    NetworkStateCallback.NetworkStateListener {

    init {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        manager.registerNetworkCallback(NetworkRequest.Builder().build(), NetworkStateCallback(this))
    }

    override fun onOnline() {
        viewModel.isOnline.postValue(true)
    }

    override fun onOffline() {
        viewModel.isOnline.postValue(false)
    }
}
