/*
 * Casts the value to Boolean and, when it is true, shows the ic_heart drawable; false leaves the
 * current image unchanged, and null or non-Boolean input throws.
 */
package app.product

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.obtanix.android.R

class FavoriteIconUpdater(private val imageView: ImageView, private val fragment: HomeFragment) : Function1<Any?, Unit> {
        override fun invoke(p1: Any?) {
            val wishList = p1 as Boolean
            if (wishList) {
                val drawable = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_heart)
                imageView.setImageDrawable(drawable)
            }
        }
    }
