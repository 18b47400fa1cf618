/*
 * Holds one fragment and, on every call, returns the a_2.b result for it and the label
 * requireActivity().defaultViewModelProviderFactory.
 */
package app.product

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactorySupplier(
    fragment: Fragment
) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment

    override fun invoke(): Any {
        return com.google.android.gms.internal.measurement.a_2.b(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}
