/*
 * Puts the heart drawable on an image view when told an item was added; a false value leaves the
 * current image unchanged.
 */
package app.product

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.obtanix.android.R

class HeartIconToggle(private val imageView: ImageView, private val fragment: HomeFragment) : (Boolean) -> Unit {
    override fun invoke(added: Boolean) {
        if (added) {
            // The fragment supplies the context used to resolve the drawable resource.
            val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart)
            imageView.setImageDrawable(drawable)
        }
    }
}
