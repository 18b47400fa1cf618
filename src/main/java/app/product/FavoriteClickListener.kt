/*
 * Click handler for a HomeFragment item. For a logged-in user it removes value's id from the
 * wishlist or adds it; for anyone else it resets listingViewModel and opens LoginFragment.
 */
package app.product

import android.view.View
import android.widget.ImageView
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value
import kotlin.jvm.internal.Lambda

class FavoriteClickListener(
    val item: HomeFragment,
    val value: Value,
    val imageView: ImageView,
) : Lambda<Unit>(1), (View) -> Unit {
    override operator fun invoke(view: View) {
        // A missing isLoggedIn key reads as false, so the login branch is taken.
        if (item.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0).getBoolean("isLoggedIn", false)) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val wishlist: MutableList<String> = ApiData.loadWishList(item.requireContext())
            view.performHapticFeedback(0)
            // Wishlist entries are matched as strings, so id 42 matches only the entry "42". Each
            // branch passes imageView and the fragment to its own callback.
            if (wishlist.contains(value.id.toString())) {
                HomeFragment.Companion.removeFromWishlist(
                    item,
                    value.id.toString(),
                    FavoriteIconUpdater(imageView, item),
                )
            } else {
                HomeFragment.Companion.addToWishlist(
                    item,
                    value.id.toString(),
                    HeartImageUpdater(imageView, item),
                )
            }
        } else {
            val no_FLAG: Int = HomeFragment.Companion.NO_FLAG
            item.listingViewModel.reset()
            item.navigateTo(LoginFragment())
        }
    }
}
