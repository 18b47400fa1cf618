/*
 * Gives back the host activity's default ViewModelProvider factory; throws if the fragment has no
 * activity yet.
 */
package app.product

import androidx.fragment.app.Fragment

class ViewModelFactoryProvider3(private val args: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = args.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
