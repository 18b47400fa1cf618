package app.product

import android.view.View
import androidx.lifecycle.Observer
import app.network.Resource

/**
 * LiveData observer: a Success value opens the order result with true; any other value, null
 * included, hides the product adapter's progress bar and opens it with false.
 */
class LoadingStateObserver(
    private val fragment: HomeFragment
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val is_value = value is Resource.Success<*>
        if (is_value) {
            fragment.openOrderResult(true)
        } else {
            val progressBar = HomeFragment.getProductAdapter(fragment).progressBar
            progressBar.setVisibility(View.GONE)
            fragment.openOrderResult(false)
        }
    }
}
