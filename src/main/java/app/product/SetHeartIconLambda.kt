package app.product

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.obtanix.android.R

/**
 * Shows the red heart icon when the item is a favorite;
 * leaves the icon unchanged otherwise.
 *
 * @param heartImage The heart icon ImageView to update
 */
class SetHeartIconLambda(private val heartImage: ImageView, private val fragment: HomeFragment?) : (Boolean) -> Unit {
    override fun invoke(isFav: Boolean) {
        // A false value leaves whatever drawable is already shown.
        if (isFav) {
            // Throws if fragment is null when isFav is true.
            heartImage.setImageDrawable(ContextCompat.getDrawable(
                fragment!!.requireContext(), R.drawable.ic_heart_red))
        }
    }
}
