/*
 * Supplies the host activity's default ViewModel creation extras; requireActivity throws if the
 * fragment is detached.
 */
package app.product

import androidx.fragment.app.Fragment

class CreationExtrasProvider(val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        val activity = fragment.requireActivity()
        return activity.defaultViewModelCreationExtras
    }
}
