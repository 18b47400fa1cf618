/*
 * Forwards every back press to the owning fragment's handleBackPress. It is created enabled, so it
 * takes presses for as long as it is registered.
 */
package app.base

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

class BackPressCallback(

        val owner: BaseFragment<out ViewModel, out ViewBinding ,out BaseRepository>

) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {

        owner.handleBackPress()

    }

}
