/*
 * Zero-argument function over one fragment; each call returns what a_2.f gives for that fragment
 * and the text requireActivity().defaultViewModelCreationExtras.
 */
package app.product

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentCreationExtras(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment

    override fun invoke(): Any {
        return com.google.android.gms.internal.auth.a_2.f(fragment, "requireActivity().defaultViewModelCreationExtras")
    }
}
