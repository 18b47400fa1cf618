/*
 * Handles a wish list result. Success calls openOrderStatus(true); any other value, null included,
 * hides the progress bar and calls it with false.
 */
package app.product

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.network.Resource

class ProgressObserver(private val fragment: WishListFragment) :
    Observer<Resource<*>?> {
    override fun onChanged(value: Resource<*>?) {
        if (value is Resource.Success<*>) {
            fragment.run {
                // The progress bar is left as it is on success.
                openOrderStatus(true)
            }
        } else {
            fragment.run {
                binding.progressBar.isVisible = false
                openOrderStatus(false)
            }
        }
    }
}
