/*
 * Click handler for a favorite heart. Guests are routed to login, while logged-in users toggle the
 * value's id in the wish list. The icon is then updated through the callback passed to the remove
 * or add call.
 */
package app.product

import android.view.View
import android.widget.ImageView
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value

class FavoriteClickHandler(
    private val fragment: HomeFragment,
    private val value: Value,
    private val imageView: ImageView
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Login state comes from the isLoggedIn flag in shared preferences; a missing flag counts
        // as a guest.
        if (!fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                .getBoolean("isLoggedIn", false)
        ) {
            // Guests are sent to the login screen
            fragment.getHomeViewModel().onLoginRequired()
            fragment.showFragment(LoginFragment())
        } else {
            it.performHapticFeedback(0)
            // ApiData is created here if it is missing, so an instance exists before the wish list
            // is read.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Toggle: remove when already in the wish list, add otherwise
            if (ApiData.loadWishList(fragment.requireContext()).contains(value.id.toString())) {
                fragment.removeFromWishlist(
                    value.id.toString(),
                    HeartIconToggle(imageView, fragment)
                )
            } else {
                fragment.addToWishlist(
                    value.id.toString(),
                    FavoriteIconUpdater4(imageView, fragment)
                )
            }
        }
    }
}
