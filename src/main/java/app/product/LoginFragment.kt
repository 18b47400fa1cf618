/*
 * Shows the login form, styles it from the cached default data, and turns the form's events into
 * calls on LoginViewModel. onViewCreated loads defaultData into a field, builds a LoginFormState
 * from it and hands that state to the login view with this fragment as its listener. The listener
 * methods hide the keyboard, show the progress bar and pass an endpoint URL read from defaultData
 * to the view model. Results come back through observers registered on the view lifecycle.
 * saveLoginData persists the session and then calls fetchUserProfile, which needs loginData to
 * have been assigned first.
 */
package app.product

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.base.BaseRepository
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.android.ui.activities.MainActivity
import form.LoginFormListener
import form.LoginFormState
import app.language.LanguageUtils
import app.language.UiUtils
import app.repository.LoginRepository
import app.state.ServiceLocator
import app.viewmodel.CartSharedViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.StatusViewModel
import app.databinding.LoginBinding
import q6.AppUtils
import logging.Logger2
import com.obvomex.baselibrary.login.AMSLoginComposeView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Acts as the LoginFormListener given to loginView, so every form event lands in one of the
 * overrides below; the BaseFragment type arguments are met by getViewModelClass, getViewBinding
 * and navigator.
 */
class LoginFragment : BaseFragment<LoginViewModel, LoginBinding, LoginRepository>(), LoginFormListener {
    /**
     * Activity-scoped, so it is shared with the host: its done value drives isStandalone and its
     * failure value feeds BooleanFlagObserver.
     */
    val sessionViewModel: StatusViewModel by activityViewModels()
    /**
     * True makes openHome start a fresh HomeActivity task, false hands control back to the current
     * HomeActivity; it stays true until sessionViewModel.done emits.
     */
    var isStandalone = true
    val authViewModel: CartSharedViewModel by activityViewModels()
    /**
     * Assigned only in onViewCreated, yet the back handler and every form callback read it, so
     * they rely on the view having been created first.
     */
    lateinit var defaultData: DefaultData
    /**
     * Read by fetchUserProfile to build the authorization header, so it must be assigned before
     * that call.
     */
    lateinit var loginData: LoginData

    /**
     * The back callback is registered with this fragment as lifecycle owner, so it only intercepts
     * back presses while the fragment is active and is enabled from the start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Inside HomeActivity with guest browsing allowed, back just closes the login via
                // onLoginComplete; otherwise finishAffinity closes every activity of the task,
                // e.g. guest_browsing_allowed_bool of 0 ends the app.
                override fun handleOnBackPressed() {
                    try {
                        // Guest browsing counts as allowed unless the setting says otherwise
                        val guestAllowed = defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool?.let { it.toInt() == 1 } ?: true
                        if (requireActivity() is HomeActivity && guestAllowed) {
                            (requireActivity() as HomeActivity).onLoginComplete(this@LoginFragment)
                        } else {
                            requireActivity().finishAffinity()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        )
    }

    /**
     * Both onStart and onResume hide the bottom bar and chat button, and onStop shows them again,
     * so they stay hidden only while the login is visible; other host activities are left
     * untouched.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity() is HomeActivity) {
            (activity as HomeActivity).hideBottomBar()
            (activity as HomeActivity).hideChatFloat()
        }
    }

    override fun onStart() {
        super.onStart()
        if (requireActivity() is HomeActivity) {
            (activity as HomeActivity).hideBottomBar()
            (activity as HomeActivity).hideChatFloat()
        }
    }

    override fun onStop() {
        super.onStop()
        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).showBottomBar()
            (activity as HomeActivity).showChatFloat()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When MainActivity hosts the login, its splash views are removed once the login view
        // exists.
        if (requireActivity() is MainActivity) {
            (activity as MainActivity).hideSplashViews()
        }

        sessionViewModel.done.observe(viewLifecycleOwner) { value ->
            isStandalone = value
        }

        // The ApiData singleton is created on demand before it is used; saveLoginData repeats the
        // same guard.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.loadDefaultData(requireContext())
        val theme = defaultData.theme
        val loginScreen = theme?.loginSignupScreen

        // The login screen's own user id wins unless it is missing or 0
        val screenUserId = loginScreen?.user_id
        // Example: a screen user_id of 0 or null falls back to defaultData.user_id, while 42 is
        // used as is.
        val userId = if (screenUserId != null && screenUserId != 0) screenUserId else defaultData.user_id
        // Joins aws_url, user id, app_id, the background directory and the image name, e.g.
        // host/42/7/dir+file; any null segment is concatenated as the text null rather than
        // dropped.
        val backgroundUrl = defaultData.aws_url + "/" + userId + "/" + defaultData.app_id + "/" + defaultData.aws_directory?.loginRegister?.loginBackground?.background + loginScreen?.login_screen_bg_image

        // The logo URL is built but not handed to the login view
        val logoUrl = loginScreen?.login_screen_app_logo_image?.let {
            // Unlike the background, the logo path always uses defaultData.user_id, not the
            // screen-level id chosen above.
            defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/" + defaultData.aws_directory?.loginRegister?.loginLogo?.logo + it
        } ?: ""

        // "up" maps to TOP, "bottom" and "down" map to BOTTOM, and any other value, including
        // empty or null, maps to CENTER.
        val verticalPosition = when {
            !loginScreen?.login_screen_layout.isNullOrEmpty() -> when (loginScreen?.login_screen_layout) {
                "up" -> UiUtils.VerticalPosition.TOP
                "bottom" -> UiUtils.VerticalPosition.BOTTOM
                "down" -> UiUtils.VerticalPosition.BOTTOM
                else -> UiUtils.VerticalPosition.CENTER
            }
            else -> UiUtils.VerticalPosition.CENTER
        }

        val shape = theme?.loginSignupScreen?.login_screen_social_icons_shape
        // Icon shape codes for the form: square 2, oval 3, rectangle 4, and 1 for any other or
        // missing value.
        val socialIconShape = when (shape) {
            "square" -> 2
            "rectangle" -> 4
            "oval" -> 3
            else -> 1
        }

        // A missing status counts as 0; later only the value 1 turns stacking on.
        val stackedSocialIcons = theme?.loginSignupScreen?.login_screen_social_icons_stack_status ?: 0

        // These defaults stand when general_settings is null: email login on and both social
        // providers off.
        var googleLoginAllowed = false
        var fbLoginAllowed = false
        var emailLoginEnabled = true
        var socialLoginVisible = false
        var socialLoginsEnabled = false

        theme?.app_settings?.general_settings?.let {
            googleLoginAllowed = it.social_login_google_allowed_bool == 1
            fbLoginAllowed = it.social_login_fb_allowed_bool == 1
            // With no layout string, email login is forced on whatever enable_login_with_email
            // says; otherwise it needs that flag to equal 1.
            emailLoginEnabled = when {
                loginScreen?.login_screen_layout.isNullOrEmpty() -> true
                else -> it.enable_login_with_email == 1
            }
            // Counts as enabled unless both flags are exactly 0, so a null flag still enables it,
            // e.g. fb null and google 0 gives true here while both per-provider flags stay false.
            socialLoginsEnabled = !(it.social_login_fb_allowed_bool == 0 && it.social_login_google_allowed_bool == 0)
            // Visible only when both email login and at least one social option are enabled.
            socialLoginVisible = emailLoginEnabled && socialLoginsEnabled
        }

        // Registering this fragment as listener routes login, register, verify, forgot-password
        // and terms events to the overrides below.
        val binding = getBinding() as LoginBinding
        binding.loginView.setListener(this)

        val state = LoginFormState()
        state.backgroundImage = AppUtils.loginBackgroundImage
        state.backgroundUrl = backgroundUrl
        state.andText = getString(R.string.and)
        loginScreen?.login_screen_button_color_object?.app_data?.let {
            // The button fill uses the whole gradient, while the button text takes only its first
            // color stop.
            state.buttonColor = androidx.activity.ThemeHelper.gradientFromAppData(it)
        }
        loginScreen?.login_screen_button_text_color_object?.app_data?.let {
            state.buttonTextColor = androidx.activity.ThemeHelper.gradientFromAppData(it).colors?.get(0)
        }
        state.continueText = getString(R.string.continue_)
        state.emailLabel = getString(R.string.email)
        state.forgotPasswordText = getString(R.string.login_forgot_password)
        state.fbLoginAllowed = fbLoginAllowed
        state.googleLoginAllowed = googleLoginAllowed
        state.emailLoginEnabled = emailLoginEnabled
        state.socialLoginVisible = socialLoginVisible
        state.socialLoginsEnabled = socialLoginsEnabled
        // Matches the rules above: an empty layout string gives a centered form and forced email
        // login.
        state.centeredLayout = loginScreen?.login_screen_layout.isNullOrEmpty()
        // The terms link is offered only when a terms URL exists, which is the value
        // openTermsConditions later reads with !!.
        state.showTerms = !theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()
        state.verticalPosition = verticalPosition
        state.passwordHint = getString(R.string.password)
        loginScreen?.opacity_color_object?.app_data?.let {
            androidx.activity.ThemeHelper.gradientFromAppData(it).colors?.firstOrNull()
        }
        state.passwordLabel = getString(R.string.password)
        loginScreen?.login_screen_primary_color_object?.app_data?.let {
            androidx.activity.ThemeHelper.gradientFromAppData(it).colors?.firstOrNull()
        }
        loginScreen?.login_screen_primary_text_color_object?.app_data?.let {
            val colors = androidx.activity.ThemeHelper.gradientFromHeader(it).colors
            if (!colors.isNullOrEmpty()) {
                state.primaryTextColor = colors.first()
            }
        }
        state.privacyText = getString(R.string.privacy)
        loginScreen?.login_screen_secondary_color_object?.app_data?.let {
            androidx.activity.ThemeHelper.gradientFromAppData(it).colors?.firstOrNull()
        }
        loginScreen?.login_screen_secondary_text_color_object?.app_data?.let {
            val colors = androidx.activity.ThemeHelper.gradientFromHeader(it).colors
            if (!colors.isNullOrEmpty()) {
                state.secondaryTextColor = colors.first()
            }
        }
        // Same rule as the back handler: a missing guest flag means guests are allowed, so the two
        // stay in step.
        state.guestBrowsingAllowed = theme?.app_settings?.general_settings?.guest_browsing_allowed_bool?.let { it.toInt() == 1 } ?: true
        state.guestText = getString(R.string.guest)
        state.socialIconShape = socialIconShape
        state.stackedSocialIcons = when (stackedSocialIcons) {
            1 -> true
            else -> false
        }
        state.termsText = getString(R.string.terms_condition)
        loginScreen?.login_signup_screen_text_color_object?.app_data?.let {
            androidx.activity.ThemeHelper.gradientFromAppData(it).colors?.firstOrNull()
        }
        loginScreen?.login_signup_screen_text_font_size
        state.byCreatingText = getString(R.string.byCreating)
        loginScreen?.login_signup_screen_text
        state.emailEmptyError = getString(R.string._email_empty)
        state.validEmailError = getString(R.string.valid_email)
        state.emptyPasswordError = getString(R.string.empty_password)
        state.passwordHint = getString(R.string.new_password)
        state.passwordLabel = getString(R.string.password)
        if (state.centeredLayout) {
            loginScreen?.login_signup_screen_text_font_family
        }

        // The state is assigned in full and then refresh is called so the form redraws with it.
        binding.loginView.state = state
        binding.loginView.refresh()
        (getViewModel() as LoginViewModel).verifyUserResult.observe(viewLifecycleOwner, LoginResultObserver(this))
        (getViewModel() as LoginViewModel).autoLoginResult.observe(viewLifecycleOwner, LoginResultObserver2(this))
        (getViewModel() as LoginViewModel).authCookiesResult.observe(viewLifecycleOwner, CartFetchObserver(this))
        (getViewModel() as LoginViewModel).loginResult.observe(viewLifecycleOwner, LoginResultObserver3(this))
        (getViewModel() as LoginViewModel).userProfileResult.observe(viewLifecycleOwner, UserProfileObserver2(this))
        // This and the five view-model observers above are bound to viewLifecycleOwner, so they
        // detach when the view is destroyed and are registered again on the next onViewCreated.
        sessionViewModel.failure.observe(viewLifecycleOwner, BooleanFlagObserver(this))
    }


    /**
     * Taken from the host activity, so it is only valid while the fragment is attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * Checks the three required children in order; missingId always holds the id being checked, so
     * the exception names the first one absent, e.g. a missing progress_bar is reported by its
     * resource name. rlParent is checked but not passed to LoginBinding.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): LoginBinding {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        var missingId = R.id.ams_login_view
        val amsLoginView: AMSLoginComposeView? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ams_login_view)
        if (amsLoginView != null) {
            missingId = R.id.progress_bar
            val progressBar: ProgressBar? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progress_bar)
            if (progressBar != null) {
                missingId = R.id.rlParent
                val parentLayout: RelativeLayout? = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.rlParent)
                if (parentLayout != null) {
                    return LoginBinding(view as FrameLayout, amsLoginView, progressBar)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each read builds a new LoginRepository on an ApiInterface created from the fragment's
     * disposables.
     */
    override val navigator: LoginRepository get() {
        return LoginRepository(ServiceLocator.create(disposables) as ApiInterface, requireActivity().application)
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    /**
     * Only request code 102 is handled, as the Google sign-in result; other codes reach just the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google sign-in succeeded, log in with the account
                val account = task.getResult(ApiException::class.java)
                (getBinding() as LoginBinding).progressBar.visibility = View.VISIBLE
                val map = HashMap<String, String>()
                val apiUrl = defaultData.api_version_info?.api_ams_wc_login?.apiUrl
                map["username"] = account.email ?: ""
                map["password"] = ""
                // Login type "2" is sent on this Google path and "0" on the e-mail path in
                // onLogin; the password is empty and a null e-mail, token or id is sent as an
                // empty string.
                map["login_type"] = "2"
                map["social_access_token"] = account.idToken ?: ""
                map["social_id"] = account.id ?: ""
                (getViewModel() as LoginViewModel).login(apiUrl!!, map)
            } catch (e: ApiException) {
                // Google sign-in failed
                e.printStackTrace()
                // A failed sign-in is only logged with its status code; the progress bar stays
                // hidden because it is shown only after getResult succeeds.
                val str = "signInResult:failed code=" + e.statusCode
                Logger2.w(LoginFragment::class.java.name, str)
            }
        }
    }

    /**
     * Keyboard first, then validation: a password that is blank after trimming shows a translated
     * toast and skips the request.
     */
    override fun onRegister(email: String, password: String) {
        view?.let { currentView ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        if (password.trim().isNotEmpty()) {
            (getBinding() as LoginBinding).progressBar.visibility = View.VISIBLE
            val viewModel = getViewModel() as LoginViewModel
            val apiUrl = defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!
            // registerUser runs in viewModelScope, so it is tied to the view model rather than to
            // this fragment's view.
            viewModel.viewModelScope.launch {
                viewModel.registerUser(apiUrl, email, password)
            }
        } else {
            LanguageUtils.translateFromEnglish(resources.getString(R.string.valid_password)) { str ->
                if (!isAdded) return@translateFromEnglish
                // The translation answers through a callback that may arrive after the fragment is
                // detached, hence the isAdded guard before requireContext.
                Toast.makeText(requireContext(), str, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens registration with the typed e-mail under the key "email".
     */
    override fun onSendRegister(email: String) {
        view?.let { currentView ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        val registerFragment = RegisterFragment()
        val bundle = Bundle()
        bundle.putString("email", email)
        registerFragment.arguments = bundle
        if (requireActivity() is HomeActivity) {
            showFragment(registerFragment)
        } else if (requireActivity() is MainActivity) {
            // Under MainActivity the screen is added over the login in R.id.container and put on
            // the back stack, so back returns to the login; hosts other than HomeActivity and
            // MainActivity get no navigation.
            val supportFragmentManager = requireActivity().supportFragmentManager
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_from_left, R.anim.exit_from_left, R.anim.exit_from_right)
            beginTransaction.add(R.id.container, registerFragment, null)
            beginTransaction.addToBackStack(null)
            beginTransaction.commit()
        }
    }

    companion object {
        @JvmStatic
        fun saveLoginData(loginFragment: LoginFragment, data: LoginData?) {
            loginFragment.run {
                val sharedPreferences = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

                val editor: SharedPreferences.Editor = sharedPreferences.edit()
                editor.putBoolean("isLoggedIn", true)
                editor.apply()
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.saveLoginData(requireContext(), Gson().toJson(data))
                fetchUserProfile()
            }
        }
    }

    /**
     * Picks between the two paths described at isStandalone.
     */
    override fun openHome() {
        if (isStandalone) {
            val activity = requireActivity()
            val intent = Intent(activity, HomeActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the existing activities, so back from home cannot
            // return to the login.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            activity.startActivity(intent)
        } else {
            (requireActivity() as HomeActivity).onLoginComplete(this)
        }
    }

    fun fetchUserProfile() {
        val viewModel = getViewModel() as LoginViewModel
        val apiUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
        // Token type and access token joined by one space, e.g. "Bearer abc123".
        val authHeader = "${loginData.token_type} ${loginData.access_token}"
        viewModel.viewModelScope.launch {
            viewModel.loadUserProfile(apiUrl, authHeader)
        }
    }

    /**
     * Passes the terms URL as the "url" argument of a web view screen.
     */
    override fun openTermsConditions() {
        val screenFragment = WebViewFragment()

        val bundle = Bundle()
        bundle.putString("url", defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!)
        screenFragment.arguments = bundle

        // Both branches call showFragment, so the host type does not change the outcome here.
        if (requireActivity() is HomeActivity) {
            showFragment(screenFragment)
        } else {
            showFragment(screenFragment)
        }
    }

    /**
     * Dismissal needs no action from this fragment.
     */
    override fun onLoginDismissed() {
    }

    /** The form's forgot-password link opens the reset screen with the e-mail typed so far. */
    override fun onForgotPassword(email: String) {
        val forgotPassword = ForgotPasswordFragment()
        forgotPassword.arguments = Bundle().apply { putString("email", email) }
        showFragment(forgotPassword)
    }

    /**
     * No empty check is done here, unlike onRegister; the progress bar is shown before the request
     * and login type "0" marks an e-mail login.
     */
    override fun onLogin(email: String, password: String) {
        view?.let { currentView ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }

        (getBinding() as LoginBinding).progressBar.visibility = View.VISIBLE
        val viewModel = getViewModel() as LoginViewModel
        val apiUrl = defaultData.api_version_info?.api_ams_wc_login?.apiUrl
        val map = HashMap<String, String>()
        map["username"] = email
        map["password"] = password
        map["login_type"] = "0"
        map["social_access_token"] = ""
        map["social_id"] = ""
        viewModel.login(apiUrl!!, map)
    }

    /**
     * Sends only the e-mail to the verify-user endpoint; the answer arrives through the
     * verifyUserResult observer registered in onViewCreated.
     */
    override fun onVerifyUser(email: String) {
        view?.let { currentView ->
            activity?.let {
                (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(currentView.windowToken, 0)
            }
        }
        (getBinding() as LoginBinding).progressBar.visibility = View.VISIBLE
        val viewModel = getViewModel() as LoginViewModel
        val apiUrl = defaultData.api_version_info?.api_ams_wc_verify_user?.apiUrl!!
        viewModel.viewModelScope.launch {
            viewModel.verifyUser(apiUrl, email)
        }
    }
}
