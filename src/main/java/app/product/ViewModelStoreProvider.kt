/*
 * Returns the host activity's ViewModelStore; the fragment must be attached when this is called.
 */
package app.product

import androidx.fragment.app.Fragment

class ViewModelStoreProvider(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = fragment.requireActivity()
        return activity.viewModelStore
    }
}
