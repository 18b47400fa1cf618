/*
 * Shows a forgot-password screen drawn with Compose inside a view-based fragment, and sends the
 * reset request. onViewCreated loads the app's default data and registers this fragment as the
 * compose view's listener. It also observes the view model's result and fills a
 * ForgotPasswordComposeModel with strings, the layout position and theme colors before setting the
 * screen content. When sendResetLink is called, the fragment hides the keyboard, shows the
 * progress bar and asks the view model to post the email to a URL taken from that default data.
 * goBack and the system back button close the screen the same way, chosen by the host activity.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.ForgotPasswordBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.forgotpassword.ForgotPasswordComposeModel
import app.forgotpassword.ForgotPasswordListener
import app.forgotpassword.ForgotPasswordScreen
import app.repository.ApiRepositoryOne
import app.state.ServiceLocator
import app.viewmodel.ForgotPasswordViewModel
import com.obvomex.baselibrary.forgotPassword.AMSForgetPasswordComposeView
import q6.AppHelpers
import kotlinx.coroutines.launch

class ForgotPasswordFragment : BaseFragment<ForgotPasswordViewModel, ForgotPasswordBinding, BaseRepository>(), ForgotPasswordListener {
    /**
     * Set in onViewCreated and read by sendResetLink, so it must be loaded before a reset is
     * requested; reading it earlier makes Kotlin throw UninitializedPropertyAccessException.
     */
    private lateinit var defaultData: DefaultData

    override fun getViewModelClass(): Class<ForgotPasswordViewModel> =
        ForgotPasswordViewModel::class.java

    /**
     * Because this is a custom getter, each read builds a new ApiRepositoryOne over a fresh API
     * from ServiceLocator, using the fragment's disposables.
     */
    override val navigator: BaseRepository get() =
        ApiRepositoryOne(ServiceLocator.createApi(disposables))

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ForgotPasswordBinding {
        // Inflates the layout by hand and looks up the two required children by ID to build the
        // binding from them.
        val view = inflater.inflate(R.layout.fragment_forgot_password_compose, container, false)
        val id = R.id.ams_forgot_password
        // A missing child makes the lookup return null, which is turned into a
        // NullPointerException naming the resource, so a broken layout fails at inflation time.
        val composeView = ViewBindings.findChildViewById(view, id) as AMSForgetPasswordComposeView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
        val id2 = R.id.progress_bar
        val progressBar = ViewBindings.findChildViewById(view, id2) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id2)))
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        return ForgotPasswordBinding(view as RelativeLayout, composeView, progressBar)
    }

    override fun goBack() {
        // Inside HomeActivity the fragment is removed through that activity's removeFragment; any
        // other host just pops its fragment manager's back stack.
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).removeFragment(this)
        } else {
            requireActivity().getSupportFragmentManager().popBackStack()
        }
    }

    override fun sendResetLink(email: String) {
        // Hides the soft keyboard only while both the view and the activity still exist;
        // "input_method" is the same key as Context.INPUT_METHOD_SERVICE, and flag 0 sets no hide
        // options.
        view?.let {
            val activity = getActivity()
            if (activity != null) {
                val systemService = activity.getSystemService("input_method")
                (systemService as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        // The progress bar is shown here and is not hidden anywhere in this method.
        getBinding().progressBar.setVisibility(View.VISIBLE)
        val viewModel = getViewModel()
        val info = defaultData.api_version_info
        val apiAmsWcPostSendPasswordResetLink = info?.api_ams_wc_post_send_password_reset_link
        // Any step of the version-info chain may be null; the final !! throws NullPointerException
        // when the reset-link URL is absent, before any request starts.
        val url = apiAmsWcPostSendPasswordResetLink?.apiUrl!!
        // Launched in the view model's scope, so the request is cancelled only when the view model
        // is cleared, not when this fragment's view is destroyed.
        viewModel.viewModelScope.launch {
            viewModel.sendPasswordResetLink(url, email)
        }
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached to an activity.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = getActivity()
        val onBackPressedDispatcher = activity?.onBackPressedDispatcher
        if (onBackPressedDispatcher != null) {
            // With the fragment as lifecycle owner, the callback is active only while the fragment
            // is at least started and is removed when the fragment is destroyed.
            onBackPressedDispatcher.addCallback(this, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Uses the same closing logic as goBack; any exception, such as
                    // requireActivity throwing when detached, is printed, and the back press is
                    // still consumed because the callback stays enabled.
                    try {
                        if (requireActivity() is HomeActivity) {
                            (requireActivity() as HomeActivity).removeFragment(this@ForgotPasswordFragment)
                        } else {
                            requireActivity().getSupportFragmentManager().popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the shared ApiData instance if none exists yet; the !! on the next line only
        // asserts that it is now set.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.instance!!
        val requireContext = requireContext()
        defaultData = ApiData.loadDefaultData(requireContext)
        // Registers this fragment, as a ForgotPasswordListener, on the compose view.
        getBinding().forgotPasswordView.setListener(this)
        // Because the view lifecycle owner is used, results stop being delivered once the
        // fragment's view is destroyed.
        getViewModel().resultLiveData.observe(
            getViewLifecycleOwner(),
            ForgotPasswordObserver(this)
        )
        // Joins the host, user ID and app ID with slashes, then appends the image name directly
        // after the background directory with no separator. For example, A, 7, 3, bg/ and img.png
        // give A/7/3/bg/img.png. Any null part is written as the text null.
        val backgroundImageUrl = "${defaultData.aws_url}/${defaultData.user_id}/${defaultData.app_id}/${defaultData.aws_directory?.loginRegister?.loginBackground?.background}${defaultData.theme?.loginSignupScreen?.login_screen_bg_image}"
        AppHelpers.loadBackgroundImage(this, backgroundImageUrl)
        val login_screen_layout = defaultData.theme?.loginSignupScreen?.login_screen_layout
        if (!(login_screen_layout == null || login_screen_layout.length == 0)) {
            when (defaultData.theme?.loginSignupScreen?.login_screen_layout) {
                "bottom" -> {}
                "center" -> {}
                "up" -> {}
                "down" -> {}
            }
        }
        val binding = getBinding()
        val composeViewModel = ForgotPasswordComposeModel()
        val string = getString(R.string.email)
        composeViewModel.emailLabel = string
        // An email passed in the fragment arguments pre-fills the field; without one, the field
        // starts empty.
        val string2 = getArguments()?.getString("email")
        composeViewModel.emailValue = if (string2 != null) string2 else ""
        val string3 = getString(R.string._forgot_password)
        composeViewModel.title = string3
        val string4 = getString(R.string.resetPassInfo)
        composeViewModel.description = string4
        val string5 = getString(R.string.continue_)
        composeViewModel.continueText = string5
        composeViewModel.backgroundUrl = backgroundImageUrl
        getString(R.string.email_empty)
        val string6 = getString(R.string.valid_email)
        composeViewModel.validEmailMessage = string6
        val string7 = defaultData.theme?.loginSignupScreen?.login_screen_layout
        // Falls back to center only when the theme gives no layout; an empty string is kept as it
        // is.
        composeViewModel.layoutPosition = string7 ?: "center"
        val loginSignupScreen = defaultData.theme?.loginSignupScreen
            ?.login_screen_button_text_color_object
        if (loginSignupScreen != null) {
            // Each color follows one pattern: if the theme object exists, its app_data is turned
            // into a gradient, and when hasItems accepts the color list, its first entry is used.
            val colors = ThemeHelper.gradientFromAppData(loginSignupScreen.app_data).colors
            if (colors != null && AppHelpers.hasItems(colors)) {
                composeViewModel.buttonTextColor = colors.first()
            }
        }
        val loginSignupScreen2 = defaultData.theme?.loginSignupScreen
            ?.login_screen_button_color_object
        if (loginSignupScreen2 != null) {
            // Unlike the single colors, the button colors keep the whole gradient rather than only
            // its first color.
            composeViewModel.buttonColors = ThemeHelper.gradientFromAppData(loginSignupScreen2.app_data)
        }
        val loginSignupScreen3 = defaultData.theme?.loginSignupScreen
            ?.login_screen_button_color_object
        if (loginSignupScreen3 != null) {
            val colors2 = ThemeHelper.gradientFromAppData(loginSignupScreen3.app_data).colors
            if (colors2 != null && AppHelpers.hasItems(colors2)) {
                colors2.first()
            }
        }
        val loginSignupScreen4 = defaultData.theme?.loginSignupScreen
            ?.login_screen_secondary_text_color_object
        if (loginSignupScreen4 != null) {
            // The secondary and primary text colors are read with gradientFromHeader, while the
            // other colors use gradientFromAppData.
            val colors3 = ThemeHelper.gradientFromHeader(loginSignupScreen4.app_data).colors
            if (colors3 != null && AppHelpers.hasItems(colors3)) {
                composeViewModel.secondaryTextColor = colors3.first()
            }
        }
        val loginSignupScreen5 = defaultData.theme?.loginSignupScreen
            ?.login_screen_primary_text_color_object
        if (loginSignupScreen5 != null) {
            val colors4 = ThemeHelper.gradientFromHeader(loginSignupScreen5.app_data).colors
            if (colors4 != null && AppHelpers.hasItems(colors4)) {
                composeViewModel.primaryTextColor = colors4.first()
            }
        }
        val loginSignupScreen6 = defaultData.theme?.loginSignupScreen
            ?.opacity_color_object
        if (loginSignupScreen6 != null) {
            val colors5 = ThemeHelper.gradientFromAppData(loginSignupScreen6.app_data).colors
            if (colors5 != null && AppHelpers.hasItems(colors5)) {
                composeViewModel.opacityColor = colors5.first()
            }
        }
        val loginSignupScreen7 = defaultData.theme?.loginSignupScreen
            ?.login_signup_screen_text_color_object
        if (loginSignupScreen7 != null) {
            val colors6 = ThemeHelper.gradientFromAppData(loginSignupScreen7.app_data).colors
            if (colors6 != null && AppHelpers.hasItems(colors6)) {
                composeViewModel.signupTextColor = colors6.first()
            }
        }
        val loginSignupScreen8 = defaultData.theme?.loginSignupScreen
            ?.login_screen_secondary_color_object
        if (loginSignupScreen8 != null) {
            val colors7 = ThemeHelper.gradientFromAppData(loginSignupScreen8.app_data).colors
            if (colors7 != null && AppHelpers.hasItems(colors7)) {
                composeViewModel.secondaryColor = colors7.first()
            }
        }
        val loginSignupScreen9 = defaultData.theme?.loginSignupScreen
            ?.login_screen_primary_color_object
        if (loginSignupScreen9 != null) {
            val colors8 = ThemeHelper.gradientFromAppData(loginSignupScreen9.app_data).colors
            if (colors8 != null && AppHelpers.hasItems(colors8)) {
                composeViewModel.primaryColor = colors8.first()
            }
        }
        val composeView = binding.forgotPasswordView
        val contentView = composeView.composeView
        // Content is set only if the custom view exposes its inner compose view; otherwise nothing
        // is drawn here and no error is raised.
        if (contentView != null) {
            contentView.setContent {
                ForgotPasswordScreen(composeView, composeViewModel)
            }
        }
    }
}
