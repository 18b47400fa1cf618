/*
 * Supplies the host activity's default ViewModel provider factory; requireActivity throws
 * IllegalStateException when the fragment is detached.
 */
package app.product

import androidx.fragment.app.Fragment

class ViewModelFactoryProvider(val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
