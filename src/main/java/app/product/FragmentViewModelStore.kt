/*
 * Each call returns requireViewModelStore for the held fragment; the app.ui.animation class is
 * imported under an alias because this class has the same simple name.
 */
package app.product

import androidx.fragment.app.Fragment
import app.ui.animation.FragmentViewModelStore as AnimationViewModelStore
import kotlin.jvm.internal.Lambda

class FragmentViewModelStore(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment

    override fun invoke(): Any {
        return AnimationViewModelStore.requireViewModelStore(fragment, "requireActivity().viewModelStore")
    }
}
