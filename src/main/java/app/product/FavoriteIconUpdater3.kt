/*
 * Callback that swaps the heart ImageView to the ic_heart drawable when it receives true; on false
 * it leaves the icon as it is.
 */
package app.product

import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.obtanix.android.R

class FavoriteIconUpdater3(
    private val heartIcon: ImageView,
    private val fragment: HomeFragment
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        if (it) {
            heartIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_heart
                )
            )
        }
    }
}
