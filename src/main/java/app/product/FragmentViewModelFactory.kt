/*
 * Zero-argument function over one fragment; each call returns what a_2.b gives for that fragment
 * and the text requireActivity().defaultViewModelProviderFactory.
 */
package app.product

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentViewModelFactory(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment

    override fun invoke(): Any {
        return com.google.android.gms.internal.measurement.a_2.b(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}
