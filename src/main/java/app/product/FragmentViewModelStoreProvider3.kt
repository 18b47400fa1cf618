/*
 * Behaves like FragmentViewModelStoreProvider: each call delegates to
 * FragmentHelpers.activityViewModelStore with its fragment and the expression text.
 */
package app.product

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import app.helpers.FragmentHelpers
import kotlin.jvm.internal.Lambda

class FragmentViewModelStoreProvider3(
    val fragment: Fragment,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return FragmentHelpers.activityViewModelStore(fragment, "requireActivity().viewModelStore")
    }
}
