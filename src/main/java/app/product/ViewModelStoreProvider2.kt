/*
 * Supplies the host activity's ViewModelStore at call time; throws if the fragment is detached.
 */
package app.product

import androidx.fragment.app.Fragment

class ViewModelStoreProvider2(private val args: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = args.requireActivity()
        return activity.viewModelStore
    }
}
