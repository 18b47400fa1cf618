/*
 * Fragment screen that inflates fragment_getting_started, checks that eight child views exist and
 * wraps the root and three of them in a LoadingBinding, then wires two click listeners on that
 * binding. The view model class and a repository built from ServiceLocator are handed to
 * BaseFragment through overrides, and the host Application comes from the activity. When hosted by
 * AuthActivity it also hides that activity's floating view.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding
import app.network.ApiInterface
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.LoadingBinding
import app.obtanix.android.R
import app.obtanix.android.ui.activities.AuthActivity
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.viewmodel.SplashViewModel

class GettingStartedFragment : BaseFragment<SplashViewModel, ViewBinding, BaseRepository>() {

    override fun getViewModelClass(): Class<SplashViewModel> {
        return SplashViewModel::class.java
    }

    /**
     * Not cached: each read creates a new SplashRepository over an ApiInterface obtained from
     * ServiceLocator with this fragment's disposables.
     */
    override val navigator: BaseRepository get() {
        val apiInterface: ApiInterface = ServiceLocator.create(disposables) as ApiInterface
        return SplashRepository(apiInterface)
    }

    override fun getViewBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.fragment_getting_started, viewGroup, false)
        // Every required child must be present; the id of the first missing one is reported
        var id = R.id.btn_continue
        // Checks run in order and stop at the first null; for example, if img_app_icons is absent,
        // id still holds R.id.img_app_icons when the nested ifs fall through, so that id is the
        // one reported.
        val btnContinue = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.btn_continue)
        if (btnContinue != null) {
            id = R.id.center_guide
            if (androidx.viewbinding.ViewBindings.findChildViewById<Guideline>(view, R.id.center_guide) != null) {
                id = R.id.img_app_icons
                if (androidx.viewbinding.ViewBindings.findChildViewById<ImageView>(view, R.id.img_app_icons) != null) {
                    id = R.id.progress_bar
                    val progressBar = androidx.viewbinding.ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
                    if (progressBar != null) {
                        id = R.id.top_guide
                        if (androidx.viewbinding.ViewBindings.findChildViewById<Guideline>(view, R.id.top_guide) != null) {
                            id = R.id.tv_skip
                            val tvSkip = androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.tv_skip)
                            if (tvSkip != null) {
                                id = R.id.txt_websites_to_apps
                                if (androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.txt_websites_to_apps) != null) {
                                    id = R.id.website_to_app_desc
                                    if (androidx.viewbinding.ViewBindings.findChildViewById<TextView>(view, R.id.website_to_app_desc) != null) {
                                        // Only the root, the continue button, the progress bar and
                                        // the skip text are passed on; the guides, the icon and
                                        // the two texts are checked for presence but not kept.
                                        return LoadingBinding(view as ConstraintLayout, btnContinue, progressBar, tvSkip)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Attaches click listeners to the binding's titleText and messageText, each listener given
     * this fragment and 0.
     */
    @SuppressLint("HardwareIds")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getBinding() as LoadingBinding).titleText.setOnClickListener(ContinueClickListener(this, 0))
        (getBinding() as LoadingBinding).messageText.setOnClickListener(ClickDispatcher2(this, 0))

        // The floating view is hidden only when the host is AuthActivity; other hosts are left
        // unchanged.
        if (requireActivity() is AuthActivity) {
            (requireActivity() as AuthActivity).mBinding.floatingView.visibility = View.GONE
        }
    }

    fun openFragment(fragment: androidx.fragment.app.Fragment) = showFragment(fragment)

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached, so this must
     * be read while attached.
     */
    override val application: Application get() {
        val application = requireActivity().application
        return application
    }
}
