/*
 * Behaves like FragmentCreationExtrasProvider: each call hands its fragment and the expression
 * text to a_2.f and returns the CreationExtras it gets back.
 */
package app.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.internal.auth.a_2
import kotlin.jvm.internal.Lambda

class FragmentCreationExtrasProvider2(
    val fragment: Fragment,
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return a_2.f(fragment, "requireActivity().defaultViewModelCreationExtras")
    }
}
