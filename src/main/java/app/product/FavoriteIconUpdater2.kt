/*
 * Sets the image view to the red heart drawable when the flag is true, using the home fragment's
 * context; a false flag leaves the image unchanged.
 */
package app.product

import android.content.Context
import android.widget.ImageView

/**
 * Fragment is used to resolve drawables.
 */
class FavoriteIconUpdater2(
	private val imageView: ImageView,
	private val homeFragment: HomeFragment
) : (Boolean) -> Unit {
	override fun invoke(isFav: Boolean) {
		if (isFav) {
			val context: Context = homeFragment.requireContext()
			imageView.setImageDrawable(
				j3.a_2.getDrawable(
					context,
					app.obtanix.android.R.drawable.ic_heart_red
				)
			)
		}
	}
}
