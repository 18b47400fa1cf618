/*
 * Returns the host activity's default ViewModel creation extras, read each time it is invoked;
 * fails when detached.
 */
package app.product

import androidx.fragment.app.Fragment

class CreationExtrasProvider2(private val args: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = args.requireActivity()
        return activity.defaultViewModelCreationExtras
    }
}
