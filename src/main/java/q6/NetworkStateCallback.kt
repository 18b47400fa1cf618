package q6

import android.net.ConnectivityManager
import android.net.Network
import java.util.Collections

/**
 * The network callback that BaseActivity registers while it is visible: it tells its listener
 * when a network becomes available and when it is lost.
 */
class NetworkStateCallback(private val listener: NetworkStateListener) : ConnectivityManager.NetworkCallback() {

    private val availableNetworks = Collections.synchronizedSet(HashSet<Network>())

    /** Told of each change; BaseActivity turns these into onConnected/onDisconnected. */
    interface NetworkStateListener {
        fun onOnline()
        fun onOffline()
    }

    override fun onAvailable(network: Network) {
        availableNetworks.add(network)
        listener.onOnline()
    }

    override fun onLost(network: Network) {
        availableNetworks.remove(network)
        if (availableNetworks.isEmpty()) listener.onOffline()
    }
}
