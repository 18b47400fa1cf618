/*
 * Shows the account screen: a Compose list of profile rows inside a view-binding layout that also
 * holds a title bar, a version label and a progress bar. onViewCreated loads the default
 * configuration into defaultData, sets up the title bar from the fromBottom and postTitle
 * arguments, sets the Compose content, observes the logout and country results and requests the
 * country list. ProfileScreen reads the login flag from shared preferences and the stored user
 * profile, then builds a header card and a set of ProfileItem rows chosen by login state and
 * defaultData flags; each row click pushes another fragment through HomeActivity. A successful
 * logout clears the stored login data and sets the shared StatusViewModel's changed flag, which
 * ProfileScreen's observers answer by reloading the profile and name. defaultData is assigned
 * before setContent runs, and ProfileScreen depends on that order because it reads defaultData
 * while composing.
 */
package app.product

import android.annotation.SuppressLint
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.obtanix.android.R
import app.obtanix.android.databinding.FragmentProfileComposeBinding
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.language.LanguageUtils
import app.base.BaseFragment
import app.base.BaseRepository
import app.viewmodel.ProfileViewModel
import app.viewmodel.StatusViewModel
import app.viewmodel.CartSharedViewModel
import app.viewmodel.ProductDetailViewModel
import app.repository.ProfileRepository
import app.network.Resource
import com.obvomex.baselibrary.titlebar.TitleBarListener
import model.IconModel
import app.components.RemoteImage
import app.util.AppUtils
import app.state.ServiceLocator
import app.language.AppTheme
import app.language.AppFonts
import app.language.ProfileIcons
import app.language.ThemeColors
import coil.request.ImageRequest
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.product.BottomNavFragment as ChatFragment

/**
 * Implements TitleBarListener so the AMSTitleBar in the binding reports its button clicks here.
 * The fragment's own ProfileViewModel comes from BaseFragment through getViewModelClass; the
 * activity-scoped view models are shared with other screens in the same activity.
 */
class ProfileFragment2 : BaseFragment<ProfileViewModel, FragmentProfileComposeBinding, ProfileRepository>(), TitleBarListener {

    companion object {
        // Tint filter for an icon, or null when the icon must keep its own colours
        fun tintFilter(color: Color, tint: Boolean): ColorFilter? {
            return if (tint) ColorFilter.tint(color) else null
        }
    }

    /**
     * These colours are fixed once, when the fragment instance is built, from ThemeColors.theme at
     * that moment. A theme change afterwards only takes effect in a new instance. The same applies
     * to the profile icon chosen below.
     */
    private val headerBackgroundColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey30 else ThemeColors.grey222
    private val cardBackgroundColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.black else ThemeColors.white
    private val cardBorderColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey65 else ThemeColors.grey235
    private val primaryTextColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    private val titleTextColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey128 else ThemeColors.grey161
    private val iconTintColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey82 else ThemeColors.grey176
    private val secondaryTextColor = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.grey65 else ThemeColors.grey111
    private val rewardsIconTint = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) ThemeColors.white else ThemeColors.grey31
    private val profileIconRes = if (ThemeColors.theme == AppTheme.ThemeMode.DARK) R.drawable.ic_profile_dark else R.drawable.ic_profile_default

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentProfileComposeBinding.inflate(inflater, container, false)

    override fun getViewModelClass() = ProfileViewModel::class.java
    /**
     * The getter builds a new ProfileRepository each time navigator is read, passing it the result
     * of ServiceLocator.get(disposables).
     */
    override val navigator: ProfileRepository get() {
        return ProfileRepository(ServiceLocator.get(disposables))
    }

    /**
     * Activity-scoped, so other fragments in the activity post to the same LiveData. Logout sets
     * its changed value, and ProfileScreen observes done, changed and loading on it.
     */
    val profileViewModel: StatusViewModel by activityViewModels()
    private val settingsViewModel by activityViewModels<CartSharedViewModel>()

    private val supportViewModel by activityViewModels<ProductDetailViewModel>()

    /**
     * Calls getViewModel() on every access instead of caching the result.
     */
    private val fragmentViewModel get() = getViewModel()

    /**
     * requireActivity throws IllegalStateException if this is read while the fragment is not
     * attached.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * Assigned in onViewCreated. ProfileScreen and the country request read it, so any read before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Starts as the resource string and is replaced by its translation when the translate callback
     * runs.
     */
    var settingsTitle: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handle back press
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            // The callback is enabled from the start. It is registered with this fragment as
            // lifecycle owner, so it only handles back presses while the fragment is started, and
            // it is removed when the fragment is destroyed.
            override fun handleOnBackPressed() {
                try {
                    if (requireActivity() is HomeActivity) {
                        // Opened from the bottom bar, back asks to exit the app. Otherwise
                        // HomeActivity takes this fragment off its stack.
                        if (getArguments()?.getBoolean("fromBottom") == true) {
                            (requireActivity() as HomeActivity).confirmExit()
                        } else {
                            (requireActivity() as HomeActivity).removeFragment(this@ProfileFragment2)
                        }
                    } else {
                        // Outside HomeActivity, back pops the activity's fragment back stack
                        // instead.
                        requireActivity().supportFragmentManager.popBackStack()
                    }
                } catch (e: Exception) {
                    // Any exception, such as requireActivity failing on a detached fragment, is
                    // printed and swallowed. That back press then does nothing.
                    e.printStackTrace()
                }
            }
        }
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            callback
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same lazy creation comes before each use of ApiData in ProfileScreen and its
        // observers, so whichever path runs first creates the shared instance.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Must run before setContent below, because ProfileScreen reads defaultData during its
        // first composition.
        defaultData = ApiData.loadDefaultData(requireContext())
        // The label is written only when the translation callback arrives. Until then it keeps
        // whatever text the layout gave it.
        LanguageUtils.translate("Version") { translatedText ->
            binding.tvVersionName.text = "$translatedText 2.5.0"
        }

        // Gives settingsTitle a value right away, in case the translation callback has not run
        // yet.
        settingsTitle = getString(R.string.settings)
        LanguageUtils.translate(getString(R.string.settings)) { translatedText ->
            settingsTitle = translatedText
        }

        binding.header.setBackgroundColor(headerBackgroundColor.toArgb())
        binding.tvVersionName.setTextColor(secondaryTextColor.toArgb())
        binding.amsTitleBar.setTitleBarStaticHeading(getString(R.string.myAccount))
        binding.amsTitleBar.setTitleBarListener(this)
        // Left button cases: fromBottom true gives MENU when HomeActivity's header is enabled and
        // NONE otherwise. fromBottom false leaves the button as the layout set it. No fromBottom
        // key gives BACK. No arguments at all leaves the title bar untouched.
        try {
            val args = getArguments()
            if (args != null) {
                if (args.containsKey("fromBottom")) {
                    if (args.getBoolean("fromBottom")) {
                        // The cast assumes a HomeActivity host. Any exception here, a
                        // ClassCastException included, is swallowed by the empty catch below, and
                        // the title bar keeps its earlier settings.
                        if ((requireActivity() as HomeActivity).isHeaderEnabled()) {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                } else {
                    binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }

                // A non-empty postTitle goes to setTitleBarHeading. An empty or missing one leaves
                // the static heading set above.
                if (args.containsKey("postTitle")) {
                    val title = args.getString("postTitle", "")
                    if (title.length > 0) {
                        binding.amsTitleBar.setTitleBarHeading(title)
                    }
                }
            }
        } catch (_: Exception) {
        }

        binding.composeView.setContent {
            ProfileScreen()
        }

        // Null responses are skipped. Any non-null result hides the progress bar that the logout
        // row showed. On success, the login flag and the stored login, profile and wish-list
        // preferences are cleared before the shared flag is set.
        fragmentViewModel.logoutResponse
            .observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    binding.progressBar.visibility = View.GONE
                    when (response) {
                        is Resource.Success<*> -> {

                            AppUtils.putBooleanPref(
                                requireContext(),
                                "isLoggedIn",
                                false
                            )
                            AppUtils.removePref(requireContext(), "login_data")
                            AppUtils.removePref(requireContext(), "user_profile_data")

                            //clear wishList on logout
                            AppUtils.removePref(requireContext(), "wish_list")

                            // Triggers ProfileScreen's changedObserver, which reloads the profile
                            // and name. That observer does not update isLoggedIn, so the content
                            // is then set again with a fresh ProfileScreen call.
                            profileViewModel.changed.value = true
                            binding.composeView.setContent {
                                ProfileScreen()
                            }
                        }

                        is Resource.ApiError -> {
                            val errMsg =
                                response.errorBody?.message ?: getString(R.string.smthngTxt)
                            // isAdded guards requireContext, which throws once the fragment is
                            // detached. A null message gives the generic error text.
                            if (isAdded) Toast.makeText(requireContext(), errMsg, Toast.LENGTH_SHORT)
                                .show()
                        }

                        else -> {}
                    }
                }
            }

        // Requests the country list from the URL in the loaded default data. The result comes back
        // through countryResult below.
        fragmentViewModel.getCountryData(defaultData.api_version_info?.api_ams_wc_get_countries?.apiUrl!!)

        // Only a Success result is saved. Loading and error states are ignored, so a failed
        // request leaves any saved countries as they were.
        fragmentViewModel.countryResult.observe(viewLifecycleOwner) { response ->
            if (response is Resource.Success) {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                ApiData.saveAllCountries(
                    requireContext(),
                    response.data
                )
            }
        }
    }

    override fun onBackHandled() {
        //NA
    }

    /**
     * MENU also toggles HomeActivity's side menu. Every button, MENU included, is then passed on
     * to BaseFragment's setTitleBarButton.
     */
    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        if (button == AMSTitleBar.LeftButton.MENU) {
            (requireActivity() as HomeActivity).toggleMenu()
        }
        setTitleBarButton(button, this@ProfileFragment2)
    }

    override fun onSearchClose() {
        //NA
    }

    override fun onSearchTextChanged(textValue: String) {}

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        // NA
    }

    @Composable
    private fun ProfileScreen() {
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        ApiData.loadLoginData(requireContext())

        // The preference file is opened with mode 0 (MODE_PRIVATE). After this first read, only
        // doneObserver writes this state again.
        val isLoggedIn = remember {
            mutableStateOf(
                requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getBoolean("isLoggedIn", false)
            )
        }

        val userProfile = remember {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            mutableStateOf(ApiData.loadUserProfileData(requireContext()))
        }

        // Initial name: logged out gives the guest string. Logged in with no profile gives "". A
        // profile with empty first and last names falls back to profile.name or "". Otherwise the
        // first and last names are joined with one space, so a set first name and a null last name
        // give the first name followed by a space.
        var name by remember {
            mutableStateOf(
                if (isLoggedIn.value) {
                    val profile = userProfile.value
                    if (profile != null) {
                        if (profile.first_name.isNullOrEmpty() && profile.last_name.isNullOrEmpty()) {
                            profile.name ?: ""
                        } else {
                            "${profile.first_name.orEmpty()} ${profile.last_name.orEmpty()}"
                        }
                    } else {
                        ""
                    }
                } else {
                    getString(R.string.guest)
                }
            )
        }

        // Runs on each recomposition while logged out. The callback replaces the guest label with
        // its translation.
        if (!isLoggedIn.value) {
            LanguageUtils.translate(getString(R.string.guest)) { translatedText -> name = translatedText }
        }

        Column(
            modifier = Modifier
                .padding(0.dp, 0.dp, 0.dp, 0.dp)
                .verticalScroll(rememberScrollState())
                .background(headerBackgroundColor)
        ) {
            // A value of 1 means the login and signup module is disabled; a missing value counts
            // as enabled.
            val disableLoginSignup = defaultData
                .theme
                ?.app_settings
                ?.general_settings
                ?.disable_login_signup_module == 1

            // Header card. It is hidden only when the login/signup module is disabled or
            // store_authorization is 0. A click opens the edit screen, filled from the current
            // profile, for a logged-in user, and LoginFragment otherwise.
            if (!disableLoginSignup && defaultData.store_authorization != 0) {
                Row(
                    modifier = Modifier
                        .padding(16.dp, 16.dp, 16.dp, 0.dp)
                        .fillMaxWidth()
                        .border(BorderStroke(1.dp, cardBorderColor), RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                        .background(cardBackgroundColor)
                        .clickable {
                            if (isLoggedIn.value) {
                                (requireActivity() as HomeActivity).addFragment(EditProfileFragment().apply { arguments = editProfileArguments(userProfile.value) })
                            } else {
                                (requireActivity() as HomeActivity).addFragment(LoginFragment())
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(profileIconRes),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 33.3.dp)
                            .size(40.dp)
                    )
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 29.dp)
                            .weight(1f)
                    ) {
                        // Three layouts: logged in with an empty name shows only the email in
                        // small text. Logged in with a name shows the name on one ellipsized line
                        // and the email under it. Logged out shows the guest label in bold title
                        // font.
                        if (isLoggedIn.value) {
                            if (name.isEmpty()) {
                                Text(
                                    text = userProfile.value?.email ?: "",
                                    color = titleTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.bodyFont
                                )
                            } else {
                                Text(
                                    text = name,
                                    color = primaryTextColor,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = AppFonts.bodyFont,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                                Text(
                                    text = userProfile.value?.email ?: "",
                                    modifier = Modifier.padding(0.dp, 4.dp, 0.dp, 0.dp),
                                    color = titleTextColor,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.bodyFont
                                )
                            }
                        } else {
                            Text(
                                text = name,
                                modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
                                color = primaryTextColor,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppFonts.titleFont
                            )
                        }
                    }
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_next),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(horizontal = 14.dp, vertical = 47.3.dp)
                            .size(15.dp),
                        colorFilter = ColorFilter.tint(iconTintColor)
                    )
                }
            }

            // Rows for logged-in users depend on defaultData.service. Any value other than 5 or 6
            // gives only the bookmark row. Values 5 and 6 give rewards, bookmark, wishlist, orders
            // and, for 5 only, address. Change password follows for every value except 6. For
            // example, service 6 with all flags on shows rewards, bookmark, wishlist and orders,
            // with no address or change password.
            if (isLoggedIn.value) {
                if (defaultData.service != 5 && defaultData.service != 6) {
                    val isEnableBookmarking = defaultData
                        .theme
                        ?.app_settings
                        ?.post_settings
                        ?.enable_bookmarking == 1
                    if (isLoggedIn.value && isEnableBookmarking) {
                        ProfileItem(R.drawable.ic_bookmark_new, ProfileIcons.bookmark, getString(R.string.bookmark)) {
                            (requireActivity() as HomeActivity).addFragment(BookmarkFragment())
                        }
                    }
                } else {
                    // Matches the plugin by its exact path string. An empty active_plugins list
                    // means no rewards card.
                    val hasRewardsPlugin = defaultData.active_plugins.any {
                        it.plugin == "woocommerce-points-and-rewards/woocommerce-points-and-rewards.php"
                    }
                    if (hasRewardsPlugin) {
                        Row(
                            modifier = Modifier
                                .padding(16.dp, 9.dp, 16.dp, 0.dp)
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, cardBorderColor), RoundedCornerShape(10.dp))
                                .clip(RoundedCornerShape(10.dp))
                                .background(cardBackgroundColor),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Loads the remote rewards icon, crossfading over 100 ms, with the
                            // local rewards drawable as placeholder. The companion's tintFilter
                            // tints it only when ProfileIcons.rewards.tint is set.
                            val rewardsIcon = ImageRequest.Builder(LocalContext.current)
                                .data(ProfileIcons.rewards.url)
                                .crossfade(100)
                                .placeholder(R.drawable.ic_rewards_new)
                                .build()
                            RemoteImage(
                                rewardsIcon,
                                Modifier
                                    .padding(14.dp, 0.dp, 10.dp, 0.dp)
                                    .size(20.dp),
                                tintFilter(rewardsIconTint, ProfileIcons.rewards.tint)
                            )
                            // Starts empty, so the title is blank until the translation callback
                            // writes it. translate is called again on each recomposition.
                            var rewardsTitle by remember { mutableStateOf("") }
                            LanguageUtils.translate(getString(R.string.rewards)) { translatedText ->
                                rewardsTitle = translatedText
                            }
                            Text(
                                text = rewardsTitle,
                                modifier = Modifier.weight(1f),
                                color = primaryTextColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.bodyFont
                            )
                            // No profile gives an empty label. A balance of 0 gives "0 points",
                            // and a balance of 120 gives "120 points".
                            val points = if (userProfile.value != null) {
                                if (userProfile.value?.ams_rewards_points_balance == 0) {
                                    "0 points"
                                } else {
                                    "${userProfile.value?.ams_rewards_points_balance} points"
                                }
                            } else {
                                ""
                            }
                            Text(
                                text = points,
                                modifier = Modifier.padding(horizontal = 14.dp, vertical = 22.3.dp),
                                color = iconTintColor,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.bodyFont
                            )
                        }
                    }

                    val isEnableBookmarking = defaultData
                        .theme
                        ?.app_settings
                        ?.post_settings
                        ?.enable_bookmarking == 1
                    if (isLoggedIn.value && isEnableBookmarking) {
                        ProfileItem(R.drawable.ic_bookmark_new, ProfileIcons.bookmark, getString(R.string.bookmark)) {
                            (requireActivity() as HomeActivity).addFragment(BookmarkFragment())
                        }
                    }
                    // The wishlist row appears only while q6.AppUtils.loaded is true when this
                    // composes.
                    if (q6.AppUtils.loaded) {
                        ProfileItem(R.drawable.ic_wishlist_profile, ProfileIcons.wishlist, getString(R.string.wishlist)) {
                            (requireActivity() as HomeActivity).addFragment(WishListFragment())
                        }
                    }
                    ProfileItem(R.drawable.ic_orders_profile_new, ProfileIcons.orders, getString(R.string.orders)) {
                        (requireActivity() as HomeActivity).addFragment(MyOrdersFragment())
                    }
                    if (defaultData.service != 6) {
                        ProfileItem(R.drawable.ic_address_profile, ProfileIcons.address, getString(R.string.address)) {
                            (requireActivity() as HomeActivity).addFragment(AddressFragment())
                        }
                    }
                }
                if (defaultData.service != 6) {
                    ProfileItem(
                        R.drawable.ic_change_password_profile,
                        ProfileIcons.changePassword,
                        getString(R.string.title_change_password)
                    ) {
                        (requireActivity() as HomeActivity).addFragment(ChangePasswordFragment())
                    }
                }
            }

            // The chat row needs status 1, showChatLinkInProfile 1, a non-empty data list, and at
            // least one module with module_status 1. A non-empty chatLinkTextInProfile replaces
            // the default label. translateChatLabel is true only when the default label is kept,
            // and it is passed on as ProfileItem's translate argument.
            val customerSupportModules = defaultData.theme?.subscription_add_ons?.customer_support_modules
            val chatStatus = defaultData.theme?.subscription_add_ons?.customer_support_modules?.status
            var chatLabel = "Chat with us"
            var translateChatLabel = true
            var showChat = false
            if (chatStatus == 1) {
                val showChatLink = defaultData
                    .theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.showChatLinkInProfile == 1
                if (showChatLink && customerSupportModules != null && !customerSupportModules.data.isNullOrEmpty()) {
                    showChat = customerSupportModules.data!!.any { it.module_status == 1 }
                    if (showChat) {
                        val isChatTextEmpty =
                            customerSupportModules.chatSetting?.chatLinkTextInProfile.isNullOrEmpty()
                        if (!isChatTextEmpty) {
                            chatLabel = customerSupportModules.chatSetting!!.chatLinkTextInProfile ?: chatLabel
                        }
                        translateChatLabel =
                            customerSupportModules.chatSetting!!.chatLinkTextInProfile.isNullOrEmpty()

                        // These values are read but not used
                        defaultData.aws_url
                        defaultData.user_id
                        defaultData.app_id
                        defaultData.aws_directory?.icons?.flaticon
                        if (!customerSupportModules.chatSetting!!.chatLinkIconNameInProfile.isNullOrEmpty()) {
                            customerSupportModules.chatSetting!!.chatLinkIconNameInProfile
                        }
                    }
                }
            }

            if (showChat) {
                ProfileItem(
                    R.drawable.ic_chat_profile_new,
                    ProfileIcons.chat,
                    chatLabel,
                    translate = translateChatLabel
                ) {
                    (requireActivity() as HomeActivity).addFragment(ChatFragment())
                }
            }

            // The settings row appears for every user, logged in or not, and opens InfoFragment.
            ProfileItem(R.drawable.ic_setting_profile_new, ProfileIcons.settings, getString(R.string.settings)) {
                (requireActivity() as HomeActivity).addFragment(InfoFragment())
            }

            // Shows the progress bar before the request. The logoutResponse observer in
            // onViewCreated hides it again and handles the result.
            if (isLoggedIn.value) {
                ProfileItem(
                    R.drawable.ic_logout_profile_new,
                    ProfileIcons.logout,
                    getString(R.string.logout),
                    showArrow = false
                ) {
                    binding.progressBar.visibility = View.VISIBLE
                    fragmentViewModel.logout()
                }
            }
            // No arrow on this row or the logout row, unlike the navigation rows.
            if (isLoggedIn.value) {
                ProfileItem(
                    R.drawable.ic_delete_account_new,
                    ProfileIcons.deleteAccount,
                    getString(R.string._deleteAccount),
                    showArrow = false
                ) {
                    (requireActivity() as HomeActivity).addFragment(DeleteAccountFragment())
                }
            }
        }

        // Keyed on Unit, so the observers are added once when this effect enters the composition
        // and removed in onDispose when it leaves. They are also tied to viewLifecycleOwner, so
        // they stop when the view is destroyed.
        DisposableEffect(Unit) {
            // Reloads the profile and the login flag. name becomes the profile's name field, or ""
            // when there is no profile.
            val doneObserver = Observer<Any?> {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                userProfile.value = ApiData.loadUserProfileData(requireContext())
                isLoggedIn.value = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getBoolean("isLoggedIn", false)
                name = userProfile.value?.name ?: ""
            }

            // Like doneObserver but leaves isLoggedIn unchanged.
            val changedObserver = Observer<Any?> {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                userProfile.value = ApiData.loadUserProfileData(requireContext())
                name = userProfile.value?.name ?: ""
            }
            // A saved profile edit (EditProfileFragment posts loading) reloads the profile and the name too.
            val loadingObserver = Observer<Any?> {
                userProfile.value = ApiData.loadUserProfileData(requireContext())
                // Only while logged in, so the translated guest label is not overwritten by an
                // empty profile name.
                if (isLoggedIn.value) name = userProfile.value?.name ?: ""
            }
            profileViewModel.done.observe(viewLifecycleOwner, doneObserver)
            profileViewModel.changed.observe(viewLifecycleOwner, changedObserver)
            profileViewModel.loading.observe(viewLifecycleOwner, loadingObserver)
            onDispose {
                profileViewModel.done.removeObserver(doneObserver)
                profileViewModel.changed.removeObserver(changedObserver)
                profileViewModel.loading.removeObserver(loadingObserver)
            }
        }
    }

    /** The names and email the edit screen starts from (its first_name, last_name and email arguments). */
    private fun editProfileArguments(profile: app.obtanix.android.network.models.userProfile.UserProfileData?) = Bundle().apply {
        putString("first_name", profile?.first_name ?: "")
        putString("last_name", profile?.last_name ?: "")
        // email is stored even when null, so the receiver's getString returns null for it, while
        // the names fall back to empty strings.
        putString("email", profile?.email)
    }

    @Composable
    fun ProfileItem(
        icon: Int,
        iconModel: IconModel,
        title: String,
        showArrow: Boolean = true,
        translate: Boolean = true,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp, 9.dp, 16.dp, 0.dp)
                .fillMaxWidth()
                .border(BorderStroke(1.dp, cardBorderColor), RoundedCornerShape(10.dp))
                .clip(RoundedCornerShape(10.dp))
                .background(cardBackgroundColor)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An empty URL draws the local drawable. Its tint depends on iconModel.tint through
            // the companion's tintFilter.
            if (iconModel.url.isEmpty()) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(14.dp, 20.dp, 10.dp, 20.dp)
                        .size(20.dp),
                    colorFilter = tintFilter(rewardsIconTint, iconModel.tint)
                )
            } else {
                // A non-empty URL loads the remote icon with the local drawable as placeholder, so
                // the row shows an icon while loading or if loading fails, and crossfades over 100
                // ms.
                val request = ImageRequest.Builder(LocalContext.current)
                    .data(iconModel.url)
                    .crossfade(100)
                    .placeholder(icon)
                    .build()
                RemoteImage(
                    request,
                    Modifier
                        .padding(14.dp, 20.dp, 10.dp, 20.dp)
                        .size(20.dp),
                    tintFilter(rewardsIconTint, iconModel.tint)
                )
            }

            // The title is shown at once and then replaced by its translation when the callback
            // arrives. remember has no key, so the state holds its first value across
            // recompositions until a callback writes to it.
            var text by remember { mutableStateOf(title) }
            if (translate) {
                LanguageUtils.translate(title) { translatedText -> text = translatedText }
            } else {
                LanguageUtils.translate(title) { translatedText -> text = translatedText }
            }

            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = primaryTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.labelFont
            )

            // showArrow defaults to true. Only the logout and delete account rows pass false.
            if (showArrow) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_next),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 14.dp, vertical = 0.dp)
                        .size(15.dp),
                    colorFilter = ColorFilter.tint(iconTintColor)
                )
            }
        }
    }

}
