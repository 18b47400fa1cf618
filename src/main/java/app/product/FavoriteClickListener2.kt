/*
 * Click handler for an item's heart icon that sends logged-out users to the login screen.
 * Otherwise it adds or removes the item in the wishlist, depending on the locally stored list, and
 * the matching callback updates the icon.
 */
package app.product

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Value

class FavoriteClickListener2(
    private val fragment: HomeFragment,
    private val item: Value,
    private val imageView: ImageView
) : (View) -> Unit {
    override fun invoke(view: View) {
        val bool = fragment.requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // A missing flag counts as logged out, and listing data is cleared before the login screen
        // is shown.
        if (!bool.getBoolean("isLoggedIn", false)) {
            fragment.getListingViewModel().clearData()
            fragment.showFragment(LoginFragment())
            return
        }
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        // Creates the shared ApiData instance on first use, before the wishlist is read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        val listOfWishList = ApiData.loadWishList(fragment.requireContext())
        // Ids are compared as strings: a stored id means remove, otherwise add.
        if (listOfWishList.contains(item.id.toString())) {
            HomeFragment.removeFromWishlist(fragment, item.id.toString(), FavoriteIconUpdater3(imageView, fragment))
        } else {
            HomeFragment.addToWishlist2(fragment, item.id.toString(), SetHeartIconLambda(imageView, fragment))
        }
    }
}
