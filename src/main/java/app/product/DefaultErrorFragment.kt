/*
 * Shows an error screen with an image and pull-to-refresh; a swipe or a tap on the content retries
 * the start-up defaults load. loadDefaults fetches defaults from "/api/default" through the view
 * model, or reads them from ApiData when the network check fails. applyDefaultData then persists
 * them, applies theme, language and ApiConfig URLs, and may fetch settings before running a
 * continuation. That continuation may request a dashboard, show an app-open ad, and then call
 * navigateAfterDefaults, which picks between the multisite picker, consent, login or HomeActivity.
 * onCreate registers this fragment with its host activity, which later calls
 * removeDefaultFragment.
 */
package app.product

import android.app.Application
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.ApiInterface
import app.network.Resource
import androidx.compose.ui.graphics.toArgb
import app.config.ApiConfig
import app.databinding.RefreshBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.customerLanguage.CustomerLanguageModel
import app.obtanix.android.network.models.defaultData.ApiVersionInfo
import app.obtanix.android.network.models.defaultData.AppMonetizationDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.AnimationActivity
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.android.ui.activities.MainActivity
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import app.language.ThemeColors
import logging.Logger2
import app.base.BaseFragment
import app.base.BaseRepository as BaseViewModelConfig
import app.repository.DefaultErrorRepository
import app.state.ServiceLocator
import app.store.DashboardStore
import q6.AppUtils
import app.viewmodel.DefaultErrorViewModel
import q6.AppHelpers
import q6.AppOpenAdLoader
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DefaultErrorFragment :
    BaseFragment<DefaultErrorViewModel, RefreshBinding, BaseViewModelConfig>(),
    DashboardStore {

    /**
     * One loader serves every app-open ad request; showAppOpenAd sets its adUnitId before each
     * load.
     */
    private val adHolder = AppOpenAdLoader()

    companion object {
        // @JvmField makes this a plain static field for Java callers, with no getter; its value is
        // 0.
        @JvmField
        val EMPTY_FLAG = 0
    }

    /**
     * The multisite checks run only when AppUtils.isOnline is false and the multisite feature
     * status is 1. Every other case goes straight to proceedToNextScreen.
     */
    private fun navigateAfterDefaults(defaultData: DefaultData) {
        try {
            if (!AppUtils.isOnline) {
                // Any missing link in this chain yields 0, so the multisite feature counts as off.
                val isMultisiteSupportFeatureEnable =
                    defaultData.theme?.subscription_add_ons?.multisite_support_feature?.status ?: 0
                if (isMultisiteSupportFeatureEnable == 1) {
                    val multiSiteStoreList = defaultData.multisite_connected_stores

                    if (multiSiteStoreList.isNullOrEmpty()) {
                        proceedToNextScreen(defaultData)
                    } else {
                        val listCopy = ArrayList(multiSiteStoreList)
                        // Country of the current configuration locale, e.g. "DE". It is compared
                        // case-insensitively with each store's country_iso.
                        val userCountry =
                            context?.resources?.configuration?.locale?.country!!
                        // matchCount counts the matching stores, and targetClientId keeps the
                        // client_id of the last match.
                        var matchCount = 0
                        var targetClientId: String? = ""

                        for (store in listCopy) {
                            if (userCountry.equals(store.country_iso, true)) {
                                matchCount++
                                targetClientId = store.client_id
                            }
                        }

                        // Exactly one country match, e.g. user "DE" with stores [DE, FR], shows
                        // the picker only when the first store's show_on_every_launch is 1. Zero
                        // or several matches also consider show_on_first_launch.
                        if (matchCount == 1 && targetClientId != null) {
                            if (multiSiteStoreList.firstOrNull()?.show_on_every_launch == 1) {
                                openStartFragment()
                            } else {
                                proceedToNextScreen(defaultData)
                            }
                        } else {
                            if (multiSiteStoreList.firstOrNull()?.show_on_every_launch == 1) {
                                openStartFragment()
                            } else {
                                // Reads the "multiSite" preference, which is false when never
                                // written. While it is false and the first store has
                                // show_on_first_launch 1, the picker opens.
                                val isFirstMultiSiteAlready =
                                    requireContext().getSharedPreferences(
                                        "CMS_SHARED_PREFERENCES",
                                        MODE_PRIVATE
                                    ).getBoolean("multiSite", false)
                                if (multiSiteStoreList[0].show_on_first_launch == 1 && !isFirstMultiSiteAlready) {
                                    openStartFragment()
                                } else {
                                    proceedToNextScreen(defaultData)
                                }
                            }
                        }
                    }
                } else {
                    proceedToNextScreen(defaultData)
                }
            } else {
                proceedToNextScreen(defaultData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (isAdded) {
                AppHelpers.showSuccess(this, getString(R.string.some_error_occured))
            }
        }
    }

    /**
     * index selects the ad unit from openAdsList; this file only passes 0. After the load callback
     * and the ad's close callback, navigateAfterDefaults runs with the same data.
     */
    private fun showAppOpenAd(index: Int, data: DefaultData, openAdsList: List<AppMonetizationDataItem>) {
        val androidAdUnitId = openAdsList[index].android_ad_unit_id
        adHolder.adUnitId = androidAdUnitId
        // The ad is shown only while the fragment is still attached
        adHolder.loadAppOpenAd(requireActivity()) {
            // Once the ad is closed the start goes on.
            val activity = activity ?: return@loadAppOpenAd
            adHolder.showAppOpenAd(activity) { navigateAfterDefaults(data) }
        }
    }

    /**
     * When the network check passes, the view model is asked for "/api/default" and its result is
     * observed. Otherwise stored defaults are read through ApiData and applied at once.
     */
    private fun loadDefaults() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            val endPointUrl = ApiConfig.baseUrl + "/api/default"
            getViewModel().defaultData(endPointUrl)
            // Refreshes and taps call this repeatedly; the guard keeps a second observer from
            // applying the same result twice.
            if (!getViewModel().defaultDataResult.hasObservers()) {
            getViewModel().defaultDataResult.observe(
                viewLifecycleOwner,
                object : Observer<Resource<*>?> {
                    override fun onChanged(value: Resource<*>?) {
                        value?.let { result ->
                            when (result) {
                                is Resource.Success<*> -> {
                                    // Success sets the v2 flag before applying. applyDefaultData
                                    // then overwrites the flag from api_v2_status.
                                    ApiConfig.isApiV2Enabled = true
                                    applyDefaultData(result.data as DefaultData?)
                                }

                                else -> {
                                    // Any non-success result stops the spinner so the user can
                                    // pull to retry.
                                    getBinding().refreshLayout.isRefreshing = false
                                    println("-----------DefaultError------------")
                                }
                            }
                        }
                    }
                }
            )
            }

        } else {
            // ApiData.instance is created lazily wherever it is needed, so every use first checks
            // for null.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val offLineData = ApiData.instance!!.loadDefaultData(requireContext())
            applyDefaultData(offLineData)
        }
    }

    /**
     * Null data only shows the generic error. Otherwise the steps run in order: save the JSON,
     * parse a copy, apply the theme, set the language, update ApiConfig, save again, then fetch
     * settings or continue directly.
     */
    private fun applyDefaultData(defaultData: DefaultData?) {
        defaultData?.let { data ->
            val json = Gson().toJson(data)
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.saveDefaultData(requireContext(), json)
            val defaultData = Gson().fromJson(json, DefaultData::class.java)
            ThemeHelper.applyDefaultData(defaultData, requireContext())
            // The language block runs only when language_support_feature status is 1.
            if (defaultData?.theme?.subscription_add_ons?.language_support_feature?.status == 1) {
                val preferences =
                    requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", MODE_PRIVATE)
                // A stored code that is empty or "0" falls back to the defaults' language prefix,
                // e.g. "fr_FR" becomes "fr".
                var selectedLang =
                    preferences.getString("selected_language_code", "").toString()
                val languagesList = AppUtils.getCustomerLanguages()
                if (selectedLang.isEmpty() || selectedLang == "0") {
                    selectedLang = defaultData.language.toString().split("_").first()
                }
                val matchedLang = mutableListOf<CustomerLanguageModel>()
                // A language matches when the part of its systemCode or code before "_" equals the
                // selection, ignoring case. For example, selection "pt" matches systemCode
                // "pt_BR".
                languagesList.forEach {
                    val emulatorCode = it.systemCode.split("_").first()
                    val langCode = it.code.split("_").first()
                    if (emulatorCode.equals(
                            selectedLang,
                            true
                        ) || langCode.equals(selectedLang, true)
                    ) {
                        matchedLang.add(it)
                    }
                }
                val languageCode: String
                if (matchedLang.isNotEmpty()) {
                    // The first match's systemCode gives the code: "pt_BR" gives "pt", "zh-TW"
                    // gives "zh", and "de" stays "de". The underscore is checked first, so "a-b_c"
                    // gives "a-b".
                    languageCode = matchedLang.first().systemCode
                        .contains("_")
                        .let { res ->
                            if (res) {
                                matchedLang.first().systemCode.split("_").first()
                            } else {
                                if (matchedLang.first().systemCode.contains("-")) {
                                    matchedLang.first().systemCode.split("-").first()
                                } else {
                                    matchedLang.first().systemCode
                                }
                            }
                        }
                    // Stores the display name of the first match; with no match, "English" and the
                    // code "en" are stored instead.
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        MODE_PRIVATE
                    ).edit().apply {
                        putString("language", matchedLang.first().name)
                        apply()
                    }
                } else {
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        MODE_PRIVATE
                    ).edit().apply {
                        putString("language", "English")
                        apply()
                    }
                    languageCode = "en"
                }
                requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    MODE_PRIVATE
                ).edit().apply {
                    putString("local", languageCode)
                    apply()
                }
                // The locale becomes the JVM default and is written into this fragment's
                // resources. setLayoutDirection flips the layout for right-to-left languages.
                val newLocale = Locale(languageCode)
                Locale.setDefault(newLocale)
                val res: Resources = resources
                val config: Configuration = res.configuration
                config.setLayoutDirection(newLocale)
                res.updateConfiguration(config, res.displayMetrics)
            }
            // This continuation runs either directly or through the settings observer. Services 4,
            // 5 and 6 also request the async dashboard when its URL is present.
            val proceedAfterRemoteConfig: () -> Unit = {
                if (data.service == 4 || data.service == 5 || data.service == 6) {
                    val asyncDashboardUrl = data.api_version_info?.api_ams_wc_get_async_dashboard
                    if (asyncDashboardUrl != null) {
                        getViewModel().dashboard(asyncDashboardUrl.apiUrl)
                    }
                }

                if (json != null) {
                    /** APP Open Ads */
                    data.theme?.app_monetization?.app_monetization_data?.let {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.saveAppMonetizationData(requireContext(), it)
                        val openAdsList =
                            data.theme?.app_monetization?.app_monetization_data
                                ?.filter { item ->
                                    item.ad_status.equals(
                                        "active",
                                        true
                                    ) && item.type == "app_open"
                                }
                        if (!openAdsList.isNullOrEmpty()) {
                            showAppOpenAd(
                                0,
                                data,
                                openAdsList
                            )
                        } else {
                            navigateAfterDefaults(data)
                        }
                    } ?: navigateAfterDefaults(data)
                } else {
                    val errorMessage = getString(R.string.some_error_occured)
                    AppHelpers.showSuccess(this, errorMessage)
                }
            }

            // Null defaults give false here. Each base URL keeps its current value when the
            // defaults carry null.
            ApiConfig.isApiV2Enabled = defaultData?.api_v2_status == 1

            if (defaultData != null) {
                ApiConfig.apiV1BaseUrl =
                    defaultData.api_v1_baseurl ?: ApiConfig.apiV1BaseUrl
            }
            if (defaultData != null) {
                ApiConfig.apiV2BaseUrl =
                    defaultData.api_v2_baseurl ?: ApiConfig.apiV2BaseUrl
            }

            // Filling in an empty ApiVersionInfo means the JSON saved next always contains that
            // object.
            if (defaultData != null) {
                if (defaultData.api_version_info == null) {
                    defaultData.api_version_info = ApiVersionInfo()
                }
            }
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // This save overwrites the one made at the start with the modified copy.
            val defaultDataJson = Gson().toJson(defaultData)
            ApiData.instance!!.saveDefaultData(requireContext(), defaultDataJson)

            // Only for service 5 or 6: fetch all settings before proceeding
            if (defaultData?.service == 5 || defaultData?.service == 6) {
                // The settings URL comes from api_ams_wc_get_all_settings. The result reaches
                // proceedAfterRemoteConfig through the observer below.
                val remoteConfigUrl =
                    defaultData.api_version_info?.api_ams_wc_get_all_settings?.apiUrl!!
                getViewModel().settings(remoteConfigUrl)
            } else {
                proceedAfterRemoteConfig()
            }
            // The observer is attached after every apply, with the same continuation, whichever
            // service is set.
            getViewModel().settingsResult.observe(
                viewLifecycleOwner,
                ApiResultObserver(this@DefaultErrorFragment, proceedAfterRemoteConfig)
            )

        } ?: run {
            val errorMessage = getString(R.string.some_error_occured)
            AppHelpers.showSuccess(this, errorMessage)
        }
    }

    /**
     * Opens MultiSiteFragment with "fromStart" set to true.
     */
    private fun openStartFragment() {
        val newFragment = MultiSiteFragment()
        val data = Bundle()
        data.putBoolean("fromStart", true)
        newFragment.arguments = data
        showFragment(newFragment)
    }

    /**
     * Screens are tried in order: consent, then login, then HomeActivity. Consent is shown when
     * its feature status is 1, form_bool is 1 and the "consentData" preference is still false.
     */
    private fun proceedToNextScreen(defaultData: DefaultData) {
        val consentFormFeature = defaultData.theme?.subscription_add_ons?.consent_form_feature
        // A missing consent feature or status counts as off, so the next screen still shows.
        val isConsentFormFeatureEnable = consentFormFeature?.status == 1
        if (isConsentFormFeatureEnable) {
            val formBool = consentFormFeature?.data?.form_bool
            if (formBool == 1) {
                val isDisplayed = requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    MODE_PRIVATE
                ).getBoolean("consentData", false)
                if (!isDisplayed) {
                    showFragment(ConsentFragment())
                    return
                }
            }
        }
        // The login gate applies when is_login_first_screen is 1 or guest_browsing_allowed_bool is
        // exactly 0. A null guest flag counts as guest browsing allowed.
        val isLoginFirst =
            defaultData.theme?.app_settings?.general_settings?.is_login_first_screen
                ?: 0
        val isGuestBrowsingDisabled =
            defaultData.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0
        if (isLoginFirst == 1 || isGuestBrowsingDisabled) {
            val isLoggedIn = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                MODE_PRIVATE
            ).getBoolean("isLoggedIn", false)
            if (!isLoggedIn) {
                // A missing disable_login_signup_module counts as login allowed.
                val isAllowLogin =
                    defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module != 1
                // Login is shown when login is allowed and store_authorization is any value other
                // than 0.
                if (isAllowLogin && defaultData.store_authorization != 0) {
                    showFragment(LoginFragment())
                    return
                }
            }
        }
        // HomeActivity starts one second later on the main looper. The isAdded check avoids
        // requireActivity throwing once the fragment is detached. CLEAR_TASK drops the task's
        // activities, and the current one is finished.
        val delay = 1000L
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            if (isAdded) {
                val activity = requireActivity()
                activity.startActivity(Intent(activity, HomeActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                activity.finish()
            }
        }, delay)
    }

    /**
     * In MainActivity this reloads the defaults in place. In HomeActivity it removes this fragment
     * first; in any other host it only runs the callback.
     */
    override fun removeDefaultFragment(removeDefaultFragment: () -> Unit) {
        if (isAdded) {
            if (requireActivity() is MainActivity) {
                loadDefaults()
            } else {
                if (isAdded && requireActivity() is HomeActivity) {
                    val activity = (requireActivity() as HomeActivity)
                    activity.removeFragment(this@DefaultErrorFragment)
                }
                removeDefaultFragment.invoke()
            }
        }
    }

    override val application: Application
        get() = requireActivity().application

    /**
     * Builds the binding by hand, passing the ConstraintLayout root twice. missingId tracks the
     * lookup that failed, so the exception names either iv_empty_default or swipe_refresh.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): RefreshBinding {
        val view = inflater.inflate(R.layout.fragment_default_error, container, false)
        val rootLayout = view as ConstraintLayout
        var missingId = R.id.iv_empty_default
        val emptyImage = ViewBindings.findChildViewById(view, R.id.iv_empty_default) as ImageView?
        if (emptyImage != null) {
            missingId = R.id.swipe_refresh
            val swipeRefresh = ViewBindings.findChildViewById(view, R.id.swipe_refresh) as SwipeRefreshLayout?
            if (swipeRefresh != null) {
                return RefreshBinding(rootLayout, rootLayout, emptyImage, swipeRefresh)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each access builds a new DefaultErrorRepository around a service created with disposables.
     */
    override val navigator: BaseViewModelConfig get() {
        return DefaultErrorRepository(
            ServiceLocator.createService(disposables) as ApiInterface
        )
    }

    override fun getViewModelClass(): Class<DefaultErrorViewModel> {
        return DefaultErrorViewModel::class.java
    }

    /**
     * Registers this fragment as a callback on whichever known host holds it. In HomeActivity the
     * chat and floating views are hidden; in MainActivity allAps is hidden.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        when (requireActivity()) {
            is HomeActivity -> {
                (requireActivity() as HomeActivity).bottomBarController =
                    this@DefaultErrorFragment
                (requireActivity() as HomeActivity).updateChatFloatVisibility(View.GONE)
                (requireActivity() as HomeActivity).mBinding.floatingViewOne.visibility = View.GONE
            }

            is MainActivity -> {
                (requireActivity() as MainActivity).pendingUpdate = this@DefaultErrorFragment
                (requireActivity() as MainActivity).allAps.visibility = View.GONE

            }

            is AnimationActivity -> {
                (requireActivity() as AnimationActivity).pendingCallback =
                    this@DefaultErrorFragment
            }
        }
        activity?.let { activity ->
            activity.onBackPressedDispatcher.apply {
                // The callback is enabled and tied to this fragment's lifecycle. HomeActivity
                // handles back itself and MainActivity finishes its task's activities. In other
                // hosts back is consumed and nothing happens.
                addCallback(this@DefaultErrorFragment,
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            try {
                                if (requireActivity() is HomeActivity) {
                                    (requireActivity() as HomeActivity).handleBack()
                                } else if (requireActivity() is MainActivity) {
                                    (requireActivity() as MainActivity).finishAffinity()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Restores the status bar when the view goes away. HomeActivity reapplies its theme; other
     * hosts clear the light status bar appearance, through the insets controller on R and later or
     * by clearing that bit on older versions.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (this.activity is HomeActivity) {
            (this.activity as HomeActivity).updateStatusBarTheme()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().window?.insetsController?.let {
                    it.setSystemBarsAppearance(
                        0, APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
            } else {
                @Suppress("DEPRECATION")
                requireActivity().window.decorView.systemUiVisibility =
                    requireActivity().window.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }

    /**
     * Sets up the view: switches the status bar to light icons, hides MainActivity's splash views,
     * colours the content from the theme and wires swipe and tap to loadDefaults.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this.activity is HomeActivity) {
            (this.activity as HomeActivity).setFullscreen(false)
        } else {
            // On R and later only the light status bar bit is changed. Older versions assign just
            // this flag, replacing the other visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireActivity().window?.insetsController?.let {
                    it.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
                }
            } else {
                @Suppress("DEPRECATION")
                requireActivity().window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
        if (this.activity is MainActivity) {
            (this.activity as MainActivity).hideSplashViews()
        }
        val cardColor =
            ThemeColors.getCardBackground().toArgb()
        getBinding().contentLayout.setBackgroundColor(cardColor)
        // After 500 ms the network check picks the image. When the network is unavailable,
        // pull-to-refresh is disabled, but tapping the content still calls loadDefaults, which
        // then applies the stored data.
        lifecycleScope.launch {
            delay(500L)
            if (AppUtils.isNetworkAvailable(requireContext())) {
                getBinding().refreshLayout.isEnabled = true
                getBinding().imageView.setImageResource(ThemeColors.getTimeoutImage())
            } else {
                getBinding().refreshLayout.isEnabled = false
                getBinding().imageView.setImageResource(ThemeColors.getNoInternetImage())
            }
        }
        getBinding().refreshLayout.setOnRefreshListener {
            loadDefaults()
        }
        getBinding().contentLayout.setOnClickListener {
            loadDefaults()
        }
    }

}
