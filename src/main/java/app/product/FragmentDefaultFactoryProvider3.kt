/*
 * Behaves like FragmentDefaultFactoryProvider: each call hands its fragment and the expression
 * text to a_2.b and returns the factory it gets back.
 */
package app.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.internal.measurement.a_2
import kotlin.jvm.internal.Lambda

class FragmentDefaultFactoryProvider3(
    val fragment: Fragment,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return a_2.b(fragment, "requireActivity().defaultViewModelProviderFactory")
    }
}
