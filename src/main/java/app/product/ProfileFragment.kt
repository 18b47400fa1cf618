/*
 * Builds the account menu screen from data cached through ApiData and keeps it in step with the
 * two view models. onViewCreated loads the default, login and profile data. It fills the greeting,
 * email and points labels. It decides which rows show from the stored login flag and the
 * default-data settings. It then launches coroutines on ProfileViewModel to refresh the profile
 * and load countries. Results come back through observers registered with the view lifecycle
 * owner, and row taps go through onClick to other screens or to a logout dialog. defaultData is
 * read by updateSectionVisibility and onClick, so both need onViewCreated to have run first.
 */
package app.product

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.MenuBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.login.LoginData
import app.obtanix.android.network.models.userProfile.UserProfileData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.AppTheme
import app.repository.ProfileRepository
import app.state.ServiceLocator
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.viewmodel.CountryDataCoroutine
import app.viewmodel.ProfileViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.UserProfileCoroutine2
import com.obvomex.baselibrary.composeview.AmsComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar

class ProfileFragment : BaseFragment<ProfileViewModel, MenuBinding>(), TitleBarListener, View.OnClickListener {

    /**
     * Created again on every logout tap in onClick. Until the first tap it is uninitialized, and
     * reading it then throws.
     */
    private lateinit var mDialog: AlertDialog
    /**
     * Comes from the "isLoggedIn" preference in onViewCreated and defaults to false. It chooses
     * the branch in both updateSectionVisibility and updateGreeting.
     */
    private var isLoggedIn: Boolean = false
    /**
     * The cached profile loaded in onViewCreated. When it is null, a logged-in greeting is left
     * untouched, and the edit-profile screen gets empty names.
     */
    private var userProfileData: UserProfileData? = null
    var loginData: LoginData? = null
    /**
     * Assigned near the start of onViewCreated, before any read. updateSectionVisibility and
     * onClick both use it, so calling either one earlier throws.
     */
    lateinit var defaultData: DefaultData


    /**
     * Scoped to the hosting activity, so it is shared with the other fragments of that activity.
     * getProfileViewModel returns it.
     */
    private val viewModelLazy by activityViewModels<StatusViewModel>()
    /**
     * A typed view of the base class's viewModel. The profile and country coroutines are launched
     * in its viewModelScope, and its results are observed in onViewCreated.
     */
    private val profileViewModel get() = viewModel as ProfileViewModel

    /**
     * The logged-in branch shows the account, settings, password and logout rows and hides login.
     * The guest branch does the reverse, except that login is shown or hidden by the disable flag.
     * Each row is paired with its vw view, which is toggled along with it.
     */
    fun updateSectionVisibility() {

        if (isLoggedIn) {
            binding?.apply {

                // Only a service value of 5 unhides the address, orders and rewards rows. With any
                // other value this branch leaves them as the layout or an earlier call set them.
                if (defaultData?.service == 5) {

                    clAddress.visibility = View.VISIBLE
                    vwOrders.visibility = View.VISIBLE
                    clOrders.visibility = View.VISIBLE
                    clRewards.visibility = View.VISIBLE
                    vwRewards.visibility = View.VISIBLE
                    vwAddress.visibility = View.VISIBLE
                }
                clProfile.visibility = View.VISIBLE //myAccountTab
                vwProfile.visibility = View.VISIBLE
                clLogout.visibility = View.VISIBLE //logoutTab
                vwLogout.visibility = View.VISIBLE
                clSettings.visibility = View.VISIBLE //settingsTab
                vwSettings.visibility = View.VISIBLE
                clPassword.visibility = View.VISIBLE //changePasswordTab
                vwPassword.visibility = View.VISIBLE
                clLogin.visibility = View.GONE //LoginTab
                vwLogin.visibility = View.GONE


            }
        } else {
            // A null anywhere in the chain gives null == 1, which is false, so the login row stays
            // visible. Only a flag value of exactly 1 hides it.
            val isGuestLoginDisabled = defaultData
                .theme
                ?.app_settings
                ?.general_settings
                ?.disable_login_signup_module == 1 // Login/sign-up module disabled if 1
            binding?.apply {
                if (isGuestLoginDisabled) {
                    clLogin.visibility = View.GONE // LoginTab
                    vwLogin.visibility = View.GONE
                } else {
                    clLogin.visibility = View.VISIBLE // LoginTab
                    vwLogin.visibility = View.VISIBLE
                }
                clSettings.visibility = View.VISIBLE //settingsTab
                vwSettings.visibility = View.VISIBLE
                clProfile.visibility = View.GONE //myAccountTab
                vwProfile.visibility = View.GONE
                clLogout.visibility = View.GONE //logoutTab
                vwLogout.visibility = View.GONE
                clPassword.visibility = View.GONE //changePasswordTab
                vwPassword.visibility = View.GONE

                // Guests never see the address, orders or rewards rows.
                clAddress.visibility = View.GONE
                vwAddress.visibility = View.GONE
                clOrders.visibility = View.GONE
                clRewards.visibility = View.GONE

            }
        }
    }

    /**
     * Builds the greeting from the hi string, adding whichever of first_name and last_name are
     * non-empty, then "!". For example, first_name set and last_name empty gives hi + " " +
     * first_name + "!". If both are empty, name is used, and a null name leaves just hi + " !".
     */
    private fun updateGreeting() {
        if (isLoggedIn) {
            // When logged in but no profile is cached, both labels keep their previous text.
            userProfileData?.let { profile ->
                val greetingText = StringBuilder(getString(R.string.hi))

                // Append first_name and last_name if available, else fallback to name
                if (profile.first_name.isNullOrEmpty() && profile.last_name.isNullOrEmpty()) {
                    greetingText.append(" ${profile.name ?: ""}")
                } else {
                    if (!profile.first_name.isNullOrEmpty()) {
                        greetingText.append(" ${profile.first_name}")
                    }
                    if (!profile.last_name.isNullOrEmpty()) {
                        greetingText.append(" ${profile.last_name}")
                    }
                }
                greetingText.append("!")
                binding?.labelFour?.text = greetingText.toString()

                binding?.labelTwo?.text = profile.email
            }
        } else {
            // Guests see hi + " " + guest, and the email label is cleared.
            binding?.labelFour?.text = getString(R.string.hi)+ " "+getString(R.string.guest)
            binding?.labelTwo?.text = ""

        }
    }

    companion object {
        /**
         * Picks the first entry of the header secondary colors used for the greeting and email
         * text.
         */
        private const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Handle back press through the activity's OnBackPressedDispatcher
        activity?.onBackPressedDispatcher?.apply {
            // Registering with this fragment as the lifecycle owner makes the callback active only
            // while the fragment is started, and removes it when the fragment is destroyed.
            addCallback(this@ProfileFragment, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {

                        if (requireActivity() is HomeActivity) {

                            // Opened from the bottom bar, back asks to confirm leaving the app;
                            // otherwise only this fragment is popped.
                            if (arguments?.getBoolean("fromBottom") == true) {
                                (requireActivity() as HomeActivity).confirmExit()
                            } else {
                                (requireActivity() as HomeActivity).popFragment(this@ProfileFragment)
                            }
                        } else {
                            // Hosts other than HomeActivity just pop the activity's fragment back
                            // stack.
                            requireActivity().supportFragmentManager.popBackStack()
                        }

                    } catch (e: Exception) {
                        // Any failure here, such as the fragment no longer being attached, is
                        // printed and the press is consumed.
                        e.printStackTrace()
                    }
                }
            })
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Makes sure the ApiData instance exists before any load call. The same check comes before
        // each later load.
        if (ApiData.getInstance() == null) {
            ApiData.setInstance(ApiData())
        }
        // Must stay first, because the title bar, the colors, the chat row and both API URLs below
        // all read defaultData.
        defaultData = ApiData.loadDefaultData(requireContext())


        binding?.apply {
            titleBar.setTitleBarHeading(getString(R.string.myAccount))
            titleBar.setTitleBarListener(this@ProfileFragment)

            // Title bar setup from the arguments is best-effort
            try {
                // When the arguments have no "fromBottom" key, a back button is shown. When the
                // key is true, the button is the menu or nothing, depending on
                // HomeActivity.isMenuEnabled. When it is false, the button is left unchanged. With
                // no arguments at all, nothing here runs.
                val arguments: Bundle? = this@ProfileFragment.arguments
                if (arguments != null) {
                    if (arguments.containsKey("fromBottom")) {
                        val fromBottom = arguments.getBoolean("fromBottom")
                        if (fromBottom) {
                            // This cast throws outside HomeActivity. The empty catch then leaves
                            // the title bar with just the heading and listener set above.
                            if ((requireActivity() as HomeActivity).isMenuEnabled) {
                                titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                            } else {
                                titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                            }
                        }
                    } else {
                        titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                    }

                    // A non-empty "postTitle" replaces the default myAccount heading; an empty one
                    // is ignored.
                    if (arguments.containsKey("postTitle")) {
                        val postTitle = arguments.getString("postTitle","")
                        if (postTitle.isNotEmpty()) {
                            titleBar.setTitleBarHeading(postTitle)
                        }
                    }
                }
            } catch (e: Exception) {
            }
            try {
                composeView.applyTheme(androidx.activity.ThemeHelper.headerBackground())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Both the title background and its view get white at zero alpha, so the themed
            // compose header shows through.
            titleBar.setTitleBackgroundColor(androidx.activity.ThemeHelper.solidGradient("#FFFFFF", "0"))
            titleBar.backgroundView?.setBackgroundColor(
                AppTheme.withAlpha(
                    "#FFFFFF", 0f
                )
            )
            // The version label is a fixed string here and is not read from the package.
            labelFive.text = "version 2.5.0"
        }

        // Load login state from SharedPreferences
        val sharedPref = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // The flag is read from the "CMS_SHARED_PREFERENCES" file in private mode.
        isLoggedIn = sharedPref.getBoolean("isLoggedIn", false)

        if (ApiData.getInstance() == null) {
            ApiData.setInstance(ApiData())
        }
        loginData = ApiData.loadLoginData(requireContext())
        if (ApiData.getInstance() == null) {
            ApiData.setInstance(ApiData())
        }
        userProfileData = ApiData.loadUserProfileData(requireContext())

        userProfileData?.let {
            // Shows the balance followed by " pts", for example 120 gives "120 pts". With no
            // cached profile the label is left unchanged.
            if (it.ams_rewards_points_balance == 0) {
                binding?.labelThree?.text = "0 pts"
            } else {
                val pointsWithPts = it.ams_rewards_points_balance.toString() + " pts"
                binding?.labelThree?.text = pointsWithPts
            }
        }

        // Uses only the cached profile; a fresh profile from fetchUserProfile arrives later
        // through the observers.
        updateGreeting()
        val headerColors = defaultData
            .theme
            ?.base_style
            ?.header_secondary_color_object
            ?.app_data
            ?.colors

        if (!headerColors.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException for a malformed hex value, and
            // nothing here catches it.
            val colorInt = Color.parseColor(headerColors[DEFAULT_INDEX].hex.toString())
            binding?.labelTwo?.setTextColor(colorInt)
            binding?.labelFour?.setTextColor(colorInt)
        }

        // Show the chat link only when customer support chat is enabled and a support module is active
        if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.status == 1) {
            // The row needs four things: status 1, showChatLinkInProfile 1, a non-empty data list,
            // and at least one entry with module_status 1. If data is null or empty, the row's
            // visibility is left unchanged.
            if (defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInProfile == 1) {
                defaultData.theme?.subscription_add_ons?.customer_support_modules?.let {
                    it.data?.let { data ->
                        if (data.isNotEmpty()) {
                            val isAnyModuleStatusOne = data.any { it.module_status == 1 }

                            if (isAnyModuleStatusOne) {
                                binding?.clChat?.visibility = View.VISIBLE
                                // A null or empty link text both fall back to "Chat".
                                binding?.labelOne?.text = it.chatSetting?.chatLinkTextInProfile?.let {
                                    it.ifEmpty { "Chat" }
                                } ?: "Chat"

                                // The icon URL is aws_url, user_id, app_id and the flaticon
                                // directory joined by "/", with a trailing "/", and then the icon
                                // name appended.
                                val baseURL = defaultData.aws_url + "/" + defaultData.user_id + "/" + defaultData.app_id + "/" + defaultData.aws_directory?.icons?.flaticon + "/"
                                val imageName = it.chatSetting?.chatLinkIconNameInProfile
                                if (!imageName.isNullOrEmpty()) {
                                    val fullURL = baseURL + "" + imageName
                                    binding?.ivChat?.let { ivChat ->
                                        val imageLoader = coil.Coil.imageLoader(ivChat.context)
                                        val requestBuilder = coil.request.ImageRequest.Builder(ivChat.context)
                                        requestBuilder.data(fullURL)
                                        requestBuilder.target(ivChat)
                                        imageLoader.enqueue(requestBuilder.build())
                                    }
                                }
                            } else {
                                binding?.clChat?.visibility = View.GONE
                            }
                        }

                    }
                }
            } else {
                binding?.clChat?.visibility = View.GONE
            }
        } else {
            binding?.clChat?.visibility = View.GONE
        }
        // Runs only after defaultData and isLoggedIn are both loaded, since it reads both.
        updateSectionVisibility() // Set proper visibility based on login status

        // Fetch profile data if logged in
        fetchUserProfile()

        // Load countries
        val countriesApiUrl = defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!
        // Requires the countries URL to be present. Running in viewModelScope ties the request to
        // the view model, not to this view; countryResult receives its outcome below.
        profileViewModel.viewModelScope.launch(
            block = CountryDataCoroutine(profileViewModel, countriesApiUrl)
        )

        // Set click listeners
        binding?.apply {
            // clRewards is not in this list, so tapping the rewards row does nothing here.
            val clickableViews = arrayOf<View>(
                clProfile,
                clAddress,
                clPassword,
                clSettings,
                clLogin,
                clLogout,
                clOrders,
                clChat
            )
            for (clickableView in clickableViews) {
                clickableView.setOnClickListener(this@ProfileFragment)
            }
        }

        // Observe LiveData changes
        getProfileViewModel().loading.d(viewLifecycleOwner, ProfileFragmentBooleanObserver(this))
        getProfileViewModel().success.d(
            viewLifecycleOwner,
            ProfileLoadBooleanObserver(this)
        )
        profileViewModel.userProfileResult.d(viewLifecycleOwner, UserProfileObserver(this))
        getProfileViewModel().changed.d(viewLifecycleOwner, ProfileChangedBooleanObserver(this))
        profileViewModel.countryResult.d(viewLifecycleOwner, ApiDataObserver(this))
    }

    /**
     * Required by TitleBarListener; this screen has no search, so the search callbacks are empty.
     */
    override fun onSearchTextChanged(textValue: String) {
    }

    override fun onSearchClick() {
    }

    override fun onSearchClose() {
    }

    /** Fetch user profile data from API */
    private fun fetchUserProfile() {
        loginData?.let { loginData ->
            val apiUrl = defaultData.api_version_info?.api_ams_wc_get_user_profile?.apiUrl!!
            // The header value is the token type, a space, then the token, for example "Bearer"
            // and "xyz" give "Bearer xyz".
            val authToken = "${loginData.token_type} ${loginData.access_token}"
            profileViewModel.viewModelScope.launch(
                block = UserProfileCoroutine2(
                    userProfileViewModel = profileViewModel,
                    apiUrl = apiUrl,
                    authToken = authToken
                )
            )
        }
    }

    /**
     * Matches the tapped view's id against the binding's row ids. Ids that match no row are
     * ignored.
     */
    override fun onClick(v: View?) {
        binding?.apply {
            v?.let {
                when (it.id) {
                    clProfile.id -> {
                        val args = Bundle().apply {
                            // Missing names are passed as empty strings, but email is passed as is
                            // and may be null.
                            putString("first_name", userProfileData?.first_name ?: "")
                            putString("last_name", userProfileData?.last_name ?: "")
                            putString("email", userProfileData?.email)
                        }
                        val nextFragment = EditProfileFragment().apply { arguments = args }
                        (requireActivity() as HomeActivity).showFragment(nextFragment, true)
                    }

                    clOrders.id -> {
                        val nextFragment = MyOrdersFragment()
                        // Orders and chat open through the base fragment's showFragment; the other
                        // rows use HomeActivity.showFragment with true.
                        showFragment(nextFragment)
                    }

                    clPassword.id -> {
                        val nextFragment = ChangePasswordFragment()
                        (requireActivity() as HomeActivity).showFragment(nextFragment, true)
                    }

                    clLogin.id -> {
                        // A store_authorization of 0 makes the login row do nothing.
                        if (defaultData?.store_authorization != 0) {
                            getProfileViewModel().resetDone()
                            val nextFragment = LoginFragment()
                            (requireActivity() as HomeActivity).showFragment(nextFragment, true)
                        }
                    }

                    clLogout.id -> {
                        // Show a confirmation dialog
                        val alertDialogBuilder = AlertDialog.Builder(requireContext())
                        alertDialogBuilder.setMessage(getString(R.string.want_to_logout))
                        alertDialogBuilder.setPositiveButton(
                            getString(R.string.logout),
                            LogoutClickListener(this@ProfileFragment)
                        )
                        alertDialogBuilder.setNegativeButton(
                            getString(R.string.cancel),
                            DismissClickListener(this@ProfileFragment)
                        )
                        // Not cancelable by back or outside touch, so the user must pick logout or
                        // cancel.
                        mDialog = alertDialogBuilder.create()
                        mDialog.setCanceledOnTouchOutside(false)
                        mDialog.setCancelable(false)
                        mDialog.show()
                        // The buttons are colored only after show(), because AlertDialog creates
                        // its buttons when shown, and getButton returns null before that.
                        mDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(j3.a_2.getColor(requireContext(), R.color.red))
                        mDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(j3.a_2.getColor(requireContext(), R.color.butBlue))
                    }

                    clSettings.id -> {
                        val nextFragment = SettingsFragment()
                        (requireActivity() as HomeActivity).showFragment(nextFragment, true)
                    }

                    clAddress.id -> {
                        val nextFragment = AddressFragment()
                        (requireActivity() as HomeActivity).showFragment(nextFragment, true)
                    }
                    clChat.id -> {
                        // Unlike the row label, the title passed as "chat_title" has no "Chat"
                        // fallback and may be empty.
                        val chatTitle =
                            defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInProfile
                                ?: ""
                        val nextFragment = BottomNavFragment()
                        val bundle = Bundle()
                        bundle.putString("chat_title", chatTitle)
                        nextFragment.arguments = bundle
                        showFragment(nextFragment)
                    }
                }
            }
        }
    }


    /**
     * Inflates fragment_profile without attaching it, then builds MenuBinding by hand from the
     * inflated views.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): MenuBinding {
        val view = inflater.inflate(R.layout.fragment_profile, parent, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val composeView = requireChild<AmsComposeView>(R.id.ams_compose_view)
        val titleBar = requireChild<AMSTitleBar>(R.id.ams_title_bar)
        val clAddress = requireChild<ConstraintLayout>(R.id.cl_address)
        val clChat = requireChild<ConstraintLayout>(R.id.cl_chat)
        // These views are only checked for presence and are not stored in the binding.
        requireChild<ConstraintLayout>(R.id.cl_list)
        val clLogin = requireChild<ConstraintLayout>(R.id.cl_login)
        val clLogout = requireChild<ConstraintLayout>(R.id.cl_logout)
        val clOrders = requireChild<ConstraintLayout>(R.id.cl_orders)
        val clPassword = requireChild<ConstraintLayout>(R.id.cl_password)
        val clProfile = requireChild<ConstraintLayout>(R.id.cl_profile)
        val clRewards = requireChild<ConstraintLayout>(R.id.cl_rewards)
        val clSettings = requireChild<ConstraintLayout>(R.id.cl_settings)
        requireChild<ImageView>(R.id.iv_address)
        val ivChat = requireChild<ImageView>(R.id.iv_chat)
        requireChild<ImageView>(R.id.iv_login)
        requireChild<ImageView>(R.id.iv_logout)
        requireChild<ImageView>(R.id.iv_orders)
        requireChild<ImageView>(R.id.iv_password)
        requireChild<ImageView>(R.id.iv_profile)
        requireChild<ImageView>(R.id.iv_rewards)
        requireChild<ImageView>(R.id.iv_settings)
        val tvChat = requireChild<TextView>(R.id.tv_chat)
        val tvEmail = requireChild<TextView>(R.id.tv_email)
        val tvRewards = requireChild<TextView>(R.id.tv_rewards)
        val tvUsername = requireChild<TextView>(R.id.tv_username)
        val tvVersionName = requireChild<TextView>(R.id.tv_version_name)
        val vwAddress = requireChild<View>(R.id.vw_address)
        requireChild<View>(R.id.vw_chat)
        val vwLogin = requireChild<View>(R.id.vw_login)
        val vwLogout = requireChild<View>(R.id.vw_logout)
        val vwOrders = requireChild<View>(R.id.vw_orders)
        requireChild<View>(R.id.vw_parent)
        val vwPassword = requireChild<View>(R.id.vw_password)
        val vwProfile = requireChild<View>(R.id.vw_profile)
        val vwRewards = requireChild<View>(R.id.vw_rewards)
        val vwSettings = requireChild<View>(R.id.vw_settings)

        // The root must be a ConstraintLayout. The arguments are positional, so their order must
        // match the MenuBinding constructor.
        return MenuBinding(
            view as ConstraintLayout, composeView,
            titleBar,
            clAddress,
            clChat,
            clLogin,
            clLogout,
            clOrders,
            clPassword,
            clProfile,
            clRewards,
            clSettings,
            ivChat,
            tvChat,
            tvEmail,
            tvRewards,
            tvUsername,
            tvVersionName,
            vwAddress,
            vwLogin,
            vwLogout,
            vwOrders,
            vwPassword,
            vwProfile,
            vwRewards,
            vwSettings
        )
    }
    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    /**
     * All left buttons (menu, back) are handled by the base class's setTitleBarButton.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        setTitleBarButton(button, this)
    }

    override fun provideApplication(): Application {
        return requireActivity().application
    }

    override fun createPresenter(): BaseRepository {
        // The repository gets its service from ServiceLocator, given the base class's disposables.
        return ProfileRepository(ServiceLocator.get(disposables = disposables))
    }

    override fun getViewModelClass(): Class<ProfileViewModel> {
        return ProfileViewModel::class.java
    }

    /**
     * Despite the name, this returns the activity-scoped StatusViewModel, not ProfileViewModel.
     * loading, success, changed and resetDone go through it.
     */
    private fun getProfileViewModel(): StatusViewModel {
        return viewModelLazy
    }
}
