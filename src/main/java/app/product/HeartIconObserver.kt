/*
 * Callback that casts its untyped value to Boolean and shows the heart drawable on the image view
 * when it is true.
 */
package app.product

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.obtanix.android.R

class HeartIconObserver(
    private val imageView: ImageView,
    private val fragment: HomeFragment
) : (Any?) -> Unit {

    override fun invoke(isFavorite: Any?) {
        // A null or non-Boolean value makes the cast throw, and false leaves the current image as
        // it is.
        val isFav = isFavorite as Boolean
        if (isFav) {
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_heart
                )
            )
        }
    }
}
