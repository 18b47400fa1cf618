/*
 * Connectivity callback for the home screen: when the check reports no connection, it launches
 * SaleProductCoroutine on the main thread with the three images, label and value.
 */
package app.product

import android.widget.ImageView
import android.widget.TextView
import app.obtanix.android.network.models.asyncDashboard.Value
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NetworkCheckLambda(
    private val firstImage: ImageView,
    private val secondImage: ImageView,
    private val thirdImage: ImageView,
    private val label: TextView,
    private val value: Value,
    private val owner: HomeFragment
) : (Boolean) -> Unit {
    override operator fun invoke(connected: Boolean) {
        // A true result does nothing; each false result starts a new main-dispatcher scope and
        // launch.
        if (!connected) {
            CoroutineScope(Dispatchers.Main).launch(
                block = SaleProductCoroutine(owner, firstImage, label, secondImage, thirdImage, value)
            )
        }
    }
}
