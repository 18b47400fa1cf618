/*
 * Observer that calls openOrderStatus(true) only for a Success resource; null, errors and every
 * other state call openOrderStatus(false).
 */
package app.product

import androidx.lifecycle.Observer
import app.network.Resource

class LoadStateObserver(private val fragment: ProductDetailFragment) : Observer<Resource<*>?> {
    override fun onChanged(resource: Resource<*>?) {
        if (resource is Resource.Success) {
            fragment.openOrderStatus(true)
        } else {
            fragment.openOrderStatus(false)
        }
    }
}
