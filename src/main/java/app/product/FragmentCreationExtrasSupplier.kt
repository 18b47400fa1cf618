/*
 * Holds one fragment and, on every call, returns the a_2.f result for it and the label
 * requireActivity().defaultViewModelCreationExtras.
 */
package app.product

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentCreationExtrasSupplier(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment

    override fun invoke(): Any {
        return com.google.android.gms.internal.auth.a_2.f(fragment, "requireActivity().defaultViewModelCreationExtras")
    }
}
