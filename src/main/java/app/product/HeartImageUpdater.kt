/*
 * Shows the red heart drawable when the favorite flag is true; a false flag leaves the image
 * unchanged.
 */
package app.product

import android.widget.ImageView
import app.obtanix.android.R

class HeartImageUpdater(
	val imageView: ImageView,
	val fragment: HomeFragment
) : (Boolean) -> Unit {
	override fun invoke(favorite: Boolean) {
		if (favorite) {
			imageView.setImageDrawable(
				j3.a_2.getDrawable(
					fragment.requireContext(),
					R.drawable.ic_heart_red
				)
			)
		}
	}
}
