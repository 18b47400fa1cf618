/*
 * Each call returns requireViewModelStore for the held fragment; the explicit import resolves
 * FragmentViewModelStore to app.ui.animation's class.
 */
package app.product

import androidx.fragment.app.Fragment
import app.ui.animation.FragmentViewModelStore
import kotlin.jvm.internal.Lambda

class RequireActivityViewModelStore(fragment: Fragment) : Lambda<Any>(0), Function0<Any> {
    private val fragment: Fragment = fragment

    override fun invoke(): Any {
        return FragmentViewModelStore.requireViewModelStore(fragment, "requireActivity().viewModelStore")
    }
}
