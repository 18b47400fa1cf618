/*
 * Settings screen that fills one SettingsUiState in onViewCreated and hands it to the compose
 * settings view. The state comes from the cached default theme data, the settings list, the
 * fragment arguments and shared preferences. onResume refreshes only the tablet flag and pushes
 * the same state again. The title bar callbacks open other fragments, most of them after
 * HomeActivity.prepareNavigation. setSearchVisible stores the offline flag and, depending on
 * network access, either marks the app offline or replaces the screen. The handlers read
 * defaultData, so they rely on onViewCreated having run first.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import logging.Logger2
import app.base.BaseFragment
import androidx.viewbinding.ViewBinding
import app.databinding.SettingsBinding
import app.device.DeviceInfo
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.defaultData.Theme
import app.obtanix.android.network.models.settings.SettingsData
import app.obtanix.android.ui.activities.HomeActivity
import app.repository.ApiRepository
import app.state.ServiceLocator
import app.titlebar.SettingsUiState
import app.titlebar.TitleBarListener
import q6.AppUtils
import app.viewmodel.SettingsViewModel
import com.obvomex.baselibrary.settings.AMSSettingViewCompose
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import unnamed.ConnectivityHandler
import app.product.BottomNavFragment as ChatFragment
import app.product.DefaultErrorFragment as LogoutFragment
import app.product.MultiSiteFragment as HomeStartFragment
import app.product.SupportPageFragment as SupportFragment
import app.product.WebViewFragment as WebPageFragment

/**
 * Most handlers cast requireActivity() to HomeActivity, so this fragment must be hosted by that
 * activity. setTitleBarStyle registers the fragment itself as the title bar listener.
 */
class InfoFragment : BaseFragment<SettingsViewModel, SettingsBinding, ApiRepository>(), TitleBarListener {
    /**
     * A single instance that is mutated and passed to settingsView.setState again after each
     * change. It also keeps a reference back to this fragment through state.fragment.
     */
    private val state = SettingsUiState()
    /**
     * Assigned in onViewCreated. onSearchClick and onHomeClick read it, and a call before view
     * creation throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    /**
     * Used only to look up the "woocommerce_currency" entry; null is treated as if no such entry
     * exists.
     */
    var settingsItems: SettingsData? = null

    override val application get() = getAppInstance()

    /**
     * This is a getter, so each access builds a new ApiRepository through createPresenter.
     */
    override val navigator get() = createPresenter()

    override fun getViewModelClass() = getPresenterClass()

    /**
     * The cast always holds, because createBinding returns a SettingsBinding or throws.
     */
    override fun getViewBinding(layoutInflater: LayoutInflater, parent: ViewGroup?) =
        createBinding(layoutInflater, parent) as SettingsBinding

    /**
     * Writes visible as the offline flag and reads it back. A live network connection clears the
     * flag, so the offline branch runs only without connectivity. Example: with network, both
     * branches are skipped, because isOffline becomes false and the second test requires no
     * network.
     */
    override fun setSearchVisible(visible: Boolean) {
        androidx.activity.ThemeHelper.setOfflineMode(requireContext(), visible)
        (requireActivity() as HomeActivity).let { homeActivity ->
            var isOffline = androidx.activity.ThemeHelper.isOfflineMode(
                requireContext()
            )
            Logger2.warn("Base Library", "-------------set network status called----------------")
            // A live connection overrides the stored offline flag.
            if (AppUtils.isNetworkAvailable((requireActivity() as HomeActivity))) isOffline = false
            if (isOffline) {
                // The handler is not kept; only constructing it with the activity and its view
                // model matters here.
                ConnectivityHandler(
                    homeActivity,
                    homeActivity.homeViewModel
                )
                // Observers of offlineStatus in the home view model are told the app is now
                // offline.
                homeActivity.homeViewModel.offlineStatus.setValue(true)
            }
            // Reached only with no network, isOffline false and AppConfig.launchedWithCredentials false; the bottom bar is
            // hidden before LogoutFragment is added.
            if (!AppUtils.isNetworkAvailable((requireActivity() as HomeActivity)) && !isOffline && !app.config.AppConfig.launchedWithCredentials
            ) {
                homeActivity.hideBottomBar()
                homeActivity.addFragment(LogoutFragment(), true)
            }
        }
    }

    override fun onBackClick() {

    }

    /**
     * Opens the terms page in a web view under the "url" key. The whole theme chain down to the
     * URL must be non-null, or the !! throws; termsAvailable in the state reports whether that URL
     * is set.
     */
    override fun onSearchClick() {
        val fragment = WebPageFragment()
        val bundle = Bundle()
        bundle.putString(
            "url",
            defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url!!
        )
        fragment.arguments = bundle
        (requireActivity() as HomeActivity).prepareNavigation()
        showFragment(fragment)
    }

    override fun onMenuClick() {
        (requireActivity() as HomeActivity).prepareNavigation()
        showFragment(LanguageFragment())
    }

    override fun onCartClick() {
        (requireActivity() as HomeActivity).prepareNavigation()
        showFragment(SupportFragment())
    }

    /**
     * Only the MENU style triggers prepareNavigation; every style is then applied with this
     * fragment as the listener.
     */
    override fun setTitleBarStyle(style: AMSTitleBar.LeftButton) {
        if (style == AMSTitleBar.LeftButton.MENU){
            (requireActivity() as HomeActivity).prepareNavigation()
        }
        setTitleBarButton(style, this)
    }

    fun getAppInstance(): Application {
        return requireActivity().application
    }

    /**
     * The API is created with the base fragment's disposables, and ApiRepository wraps it.
     */
    fun createPresenter(): ApiRepository {
        return ApiRepository(
            ServiceLocator.createApi(
                disposables
            )
        )
    }

    fun getPresenterClass(): Class<SettingsViewModel> {
        return SettingsViewModel::class.java

    }

    /**
     * Opens the chat screen under "chat_title", or with an empty title when any link of the theme
     * chain is null. No prepareNavigation call is made first.
     */
    override fun onHomeClick() {
        val chatTitle =
            defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInSettings
                ?: ""
        val fragment = ChatFragment()
        val bundle = Bundle()
        bundle.putString("chat_title", chatTitle)
        fragment.arguments = bundle
        showFragment(fragment)
    }

    /**
     * The tablet flag is worked out again on each resume, so the view receives the current value
     * along with the rest of the state built earlier.
     */
    override fun onResume() {
        super.onResume()
        state.isTablet= DeviceInfo.DeviceInfoHelper.isTablet(DeviceInfo(requireContext()).systemService)
        binding.settingsView.setState(state)
    }
    /**
     * Fills the state in a fixed order: load the cached data, read the title and style from the
     * arguments, then chat and language from the theme, then multi-site and currency, and finally
     * the field assignments and setState.
     */
    override fun onViewCreated(view: View, savedArgs: Bundle?) {
        super.onViewCreated(view, savedArgs)
        // ApiData.instance is created if absent before each load that follows.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.loadDefaultData(
            requireContext()
        )
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        settingsItems = ApiData.loadSettingsData(
            requireContext()
        )
        // These defaults stay unless the arguments override them.
        var title = getString(R.string.settings)
        var titleBarStyle = AMSTitleBar.LeftButton.BACK

        try {
            val bundle = arguments
            //get data from bottom navigation
            if(bundle!=null && bundle.containsKey("fromBottom") && bundle.getBoolean("fromBottom")) {
                titleBarStyle = if((requireActivity() as HomeActivity).isMenuEnabled) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE
            }
            try {
                // Only a non-null "postTitle" replaces the default title.
                if (bundle != null && bundle.containsKey("postTitle")) {
                    bundle.getString("postTitle")?.let { title = it }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ignored: Exception) {
        }
        //check additional supports available
        var chatTitle = getString(R.string._chatwithus)
        var isChatEnabled = false
        var isSingleLanguagesEnabled = false
        var language = ""
        try {
            defaultData.theme?.subscription_add_ons?.let {
                it.customer_support_modules?.let {
                    // Chat needs the module status to be 1, showChatLinkInSettings to be 1, and at
                    // least one module with module_status 1. Example: module statuses [0, 1] give
                    // true, and a null module list gives false.
                    if (it.status == 1) {
                        isChatEnabled = it.chatSetting?.showChatLinkInSettings == 1
                        if (isChatEnabled) {
                            isChatEnabled = it.data?.any { it.module_status == 1 }?: false
                            // A null link text falls back to the same resource string. An empty
                            // text keeps the default title.
                            val chatLinkText = it.chatSetting?.chatLinkTextInSettings ?:
                           resources .getString(R.string._chatwithus)
                            if (chatLinkText.isNotEmpty()) {
                                chatTitle = chatLinkText
                            }
                        }
                    }
                }
                // This language block sits inside the subscription_add_ons let, so language stays
                // empty when that field is null.
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // Language fields are filled only when initLanguage returns true.
                if (ApiData.instance!!.initLanguage(requireContext())) {
                    val theme: Theme? = this.defaultData.theme
                    isSingleLanguagesEnabled =
                        theme?.app_settings?.general_settings?.enable_language_selection == 1
                    language = requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("language", "").toString()
                    // On first use, "English (UK)" is stored in preferences and shown.
                    if (language.isEmpty()) {
                        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                            .edit()
                            .putString("language", "English (UK)")
                            .apply()
                        language = "English (UK)"
                    }
                }
            }
        } catch (e: Exception) {
            // Values computed before the exception keep their settings.
            e.printStackTrace()
        }

        var isConnectedMultiSite:Boolean =
            defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status == 1 &&
                    defaultData.multisite_connected_stores?.isNotEmpty() == true

        // Despite the name, this holds the value of the first "woocommerce_currency" entry as a
        // string, or "" when there is none. It feeds currencyCode and serviceEnabled.
        var isCurrencySwitcherEnabled = settingsItems
            ?.filter { it.id=="woocommerce_currency" }
                ?.takeIf { it.isNotEmpty() }
                ?.let { it.first().value.toString() } ?: ""
        val currencySwitcherStatus: Int? = 0
        state.showCurrencySwitcher = currencySwitcherStatus == 1

        state.languageSelectionEnabled = isSingleLanguagesEnabled
        state.chatEnabled = isChatEnabled

        // True only when the terms URL is non-null and non-empty, which is what onSearchClick
        // needs.
        state.termsAvailable =  !defaultData.theme?.app_settings?.general_settings?.website_terms_conditions_page_url.isNullOrEmpty()
        state.offlineModeAvailable =  defaultData.theme?.app_settings?.general_settings?.enable_offline_mode == 1
        // A missing or empty "offline_mode" preference counts as enabled, like "true". Any other
        // stored value, such as "false", disables it.
        state.offlineModeEnabled =   requireContext()
                        .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                        .getString("offline_mode", "").toString().let {
                            it == "true" || it == ""
                        }

        state.offlineModeTitle = getString(R.string.offline_mode)
        state.multiSiteEnabled = isConnectedMultiSite
        if (isConnectedMultiSite) {
            defaultData.multisite_connected_stores ?.let {
                state.multiSiteEnabled= it.size > 1
            }
        }
        // Requires service 5 or 6 and a currency value found in settingsItems.
        state.serviceEnabled = (
                defaultData.service == 5 ||defaultData.service == 6) &&
                isCurrencySwitcherEnabled.isNotEmpty()
        state.fragment = this
        state.titleBarStyle = titleBarStyle
        state.title = title
        state.version = "Version 2.5.0"
        state.isTablet = DeviceInfo.DeviceInfoHelper.isTablet(DeviceInfo(requireContext()).systemService)
        state.chatTitle = chatTitle
        state.language = language.toString()
        state.siteTitle = getString(R.string.site)
        state.siteUrl =defaultData.site_url?.toString() ?: ""
        state.currencyCode = isCurrencySwitcherEnabled
        state.pushNotificationTitle = getString(R.string.push_notification)
        // Tapping the push row calls showPushSettings through this method reference.
        state.onPushClick = ::showPushSettings
        getString(R.string.notifications)
        state.currencyTitle = getString(R.string._currency)
        state.languageTitle = getString(R.string.language)
        state.termsTitle = getString(R.string.terms_condition)
        // Set last, just before the state is handed to the view.
        state.loaded = true
        binding.settingsView.setState(state)

    }
    /**
     * Inflates fragment_settings_compose. The root must be a RelativeLayout for the cast, and it
     * must contain settings_view as an AMSSettingViewCompose.
     */
    fun createBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup?
    ): ViewBinding {
        var view = layoutInflater.inflate(R.layout.fragment_settings_compose, parent, false)
        val i = R.id.settings_view
        val findViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, i) as AMSSettingViewCompose?
        if (findViewById == null) {
            val resourceName = view.resources.getResourceName(i)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        } else {
            return SettingsBinding(view as RelativeLayout, findViewById)
        }
    }

    /**
     * Opens the appearance screen after prepareNavigation.
     */
    override fun onProfileClick() {
        (requireActivity() as HomeActivity).prepareNavigation()
        showFragment(AppearanceFragment())
    }

    /** The push row's sheet: BottomSheetDialog's "settings" sheet, which asks to enable notifications. */
    fun showPushSettings() {
        // The sheet learns which screen to show from the "bottom_sheet_screen" argument, and it is
        // shown through the activity's fragment manager.
        val sheet = BottomSheetDialog()
        sheet.arguments = Bundle().apply { putString("bottom_sheet_screen", "settings") }
        sheet.show(requireActivity().supportFragmentManager, sheet.tag)
    }

    /**
     * Opens the start fragment with both "fromBottom" and "fromStart" set to false, without
     * calling prepareNavigation.
     */
    override fun onTitleBarReset() {
        val fragment = HomeStartFragment()
        val bundle = Bundle()
        bundle.putBoolean("fromBottom", false)
        bundle.putBoolean("fromStart", false)
        fragment.arguments = bundle
        showFragment(fragment)
    }
}
