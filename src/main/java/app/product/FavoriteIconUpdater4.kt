/*
 * Add-to-wishlist callback that switches the image to the red heart only when it receives true;
 * false leaves the icon unchanged.
 */
package app.product

import android.widget.ImageView
import app.obtanix.android.R

class FavoriteIconUpdater4(
    private val imageView: ImageView,
    private val fragment: HomeFragment
) : (Boolean) -> Unit {
    override fun invoke(wasAdded: Boolean) {
        if (wasAdded) {
            imageView.setImageDrawable(
                androidx.core.content.ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart_red)
            )
        }
    }
}
