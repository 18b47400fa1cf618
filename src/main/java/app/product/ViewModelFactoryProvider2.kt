/*
 * Returns the host activity's default ViewModel factory at call time; the fragment must already be
 * attached.
 */
package app.product

import androidx.fragment.app.Fragment

class ViewModelFactoryProvider2(private val args: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = args.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
