package app.product

import android.view.View
import app.obtanix.android.ui.activities.MainActivity
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref.BooleanRef

/** Marks [viewState] as set, clears and hides the compose and all-apps views of a [MainActivity]
 * host, then forwards the received flag to [onResult]. */
class ComposeVisibilityListener(
    val viewState: BooleanRef,
    val fragment: DefaultDataFragment,
    val onResult: (Boolean) -> Unit,
) : Lambda<Unit>(1), Function1<Boolean?, Unit> {

    /**
     * viewState is set before the host check, so it is marked even when the host is not a
     * MainActivity.
     */
    override fun invoke(p1: Boolean?) {
        viewState.element = true
        val activity = fragment.getActivity()
        if (activity is MainActivity) {
            activity.splashView.removeAllViews()
            activity.splashView.visibility = View.GONE
            activity.allAps.visibility = View.GONE
        }
        // A null flag throws here, after the views were already cleared and hidden.
        onResult(p1!!)
    }
}
