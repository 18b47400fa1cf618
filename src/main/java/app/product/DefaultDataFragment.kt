/*
 * Runs app startup from the splash screen. It fetches the store's init or default data from the
 * network or from the cache, can force an in-app update, then saves and applies that data. It also
 * picks the translation language and layout direction, and finally routes through app open ads and
 * the multisite, consent and login checks to a final screen. Control passes from onViewCreated to
 * checkCredentials, fetchInitialData, fetchDefaultData, checkForAppUpdate, onDefaultSuccess,
 * processDefaultData, the ad methods, showNextScreen and showLoginOrHome. These steps share the
 * defaultData field, the ApiData, ApiConfig, AppConfig and AppUtils globals, and the
 * "CMS_SHARED_PREFERENCES" file, and their LiveData observers need the view lifecycle, so the
 * chain can only start once the view exists.
 */
package app.product

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ThemeHelper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import app.config.AppConfig
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.FrameBinding
import app.obtanix.android.R
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.ApiVersionInfo
import app.obtanix.android.network.models.defaultData.AppMonetizationDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.android.ui.activities.MainActivity
import q6.AppUtils
import app.language.AppTheme
import app.language.LanguageUtils
import app.language.ModelSuccessListener
import app.language.TranslateFailureListener
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import app.language.TranslateSuccessListener
import logging.Logger2
import app.network.ApiInterface
import app.network.Resource
import app.util.AppUtils.Companion.putStringPref
import app.util.AppUtils.Companion.removePref
import app.repository.SplashRepository
import app.state.ServiceLocator
import app.ui.animation.ModelFailureListener
import app.viewmodel.SplashViewModel
import app.config.ApiConfig
import q6.AppHelpers
import q6.AppOpenAdLoader
import com.google.android.gms.common.internal.Preconditions
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Splash fragment that binds SplashViewModel to a FrameBinding built by hand; every navigation
 * step goes through showFragment or starts HomeActivity.
 */
class DefaultDataFragment : BaseFragment<SplashViewModel, FrameBinding, BaseRepository>() {

    /**
     * showAppOpenAd sets adUnitId on this one loader before each load, so a single instance serves
     * every ad in the sequence.
     */
    val logger = AppOpenAdLoader()

    /**
     * This is read once when the fragment is constructed, so later changes to AppConfig.launchedWithCredentials do not affect
     * this instance.
     */
    val updateCheckEnabled = !AppConfig.launchedWithCredentials

    /**
     * processDefaultData takes the fragment as an explicit argument, so callbacks such as the
     * language lambda c can reach it by passing this.
     */
    companion object {

        /**
         * Used both as the first app open ad index and as the index of the parent store among the
         * multisite stores.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Shows the app open ad when active app open ads exist, otherwise continues to the next screen.
         *
         * @param fragment The fragment that handles the result
         * @param data DefaultData - It is the default data model.
         */
        fun processDefaultData(
            fragment: DefaultDataFragment,
            data: DefaultData?
        ) {
            val gson = Gson().toJson(data)
            // Null data shows the generic error message through AppHelpers.showSuccess and does
            // not navigate anywhere.
            if (data != null) {
                if (gson != null) {
                    // Only when monetization data is present is it saved and scanned for ads;
                    // otherwise the flow goes straight to showNextScreen.
                    if (data.theme?.app_monetization?.app_monetization_data != null) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        // The whole monetization list is stored before it is filtered, so every ad
                        // type is persisted, not only the app open entries.
                        ApiData.saveAppMonetizationData(
                            fragment.requireContext(),
                            data.theme?.app_monetization?.app_monetization_data!!
                        )
                        val appOpenAd =
                            data.theme?.app_monetization?.app_monetization_data?.filter {
                                // ad_status is compared ignoring case, so "Active" or "ACTIVE"
                                // also match, while type must equal "app_open" exactly; the list
                                // keeps its order, which becomes the order in which ads are shown.
                                it.ad_status.equals("active", true) && it.type == "app_open"
                            }
                        // With two matching items, showAppOpenAd starts at index 0 and the chain
                        // later moves to index 1; with no matching items, the ads are skipped.
                        if (!appOpenAd.isNullOrEmpty()) {
                            fragment.showAppOpenAd(DEFAULT_INDEX, appOpenAd, data)
                        } else {
                            fragment.showNextScreen(data)
                        }
                    } else {
                        fragment.showNextScreen(data)
                    }
                } else {
                    AppHelpers.showSuccess(fragment, fragment.getString(R.string.some_error_occured))
                }
            } else {
                AppHelpers.showSuccess(fragment, fragment.getString(R.string.some_error_occured))
            }
        }
    }

    /**
     * Set by checkForAppUpdate before the update flow begins, so that appUpdateLauncher can
     * continue with the same data once the update result comes back; until then it is null.
     */
    var defaultData: DefaultData? = null

    /**
     * Registered as a property initializer, so registration happens when the fragment is
     * constructed, before it starts. Any result other than RESULT_OK, such as the user cancelling,
     * finishes the activity, so a forced update cannot be skipped; RESULT_OK resumes the normal
     * flow with the stored defaultData.
     */
    val appUpdateLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                requireActivity().finish()
            } else if (result.resultCode == Activity.RESULT_OK) {
                onDefaultSuccess(defaultData)
            }
        }

    override val application: Application get() {
        // requireActivity throws if the fragment is not attached, so this getter is only usable
        // while the fragment is attached.
        return requireActivity().application
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FrameBinding {
        // Inflates without attaching to parent. The cast below needs fragment_splash to have a
        // FrameLayout root, or it throws ClassCastException.
        val root = inflater.inflate(
            R.layout.fragment_splash,
            parent,
            false
        ) ?: throw NullPointerException("rootView")
        return FrameBinding(root as FrameLayout)
    }

    override val navigator: BaseRepository get() {
        // Each read of navigator creates a new API instance tied to disposables and wraps it in a
        // new SplashRepository.
        val api = ServiceLocator.createApi(disposables) as ApiInterface
        return SplashRepository(api)
    }

    override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Started here rather than earlier because the observers registered later in the chain use
        // viewLifecycleOwner, which exists only after the view is created.
        checkCredentials()
    }

    /**
     * Reads the stored client credentials and fetches the init data.
     */
    fun checkCredentials() {
        // The same private preferences file holds credentials, language choices, login state and
        // the multisite flags used throughout this fragment.
        val sharedPreferences = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )

        val clientId = sharedPreferences.getString("client_id", "").toString()
        val clientSecret = sharedPreferences.getString("client_secret", "").toString()

        // Extract optional arguments if available
        arguments?.let { args ->
            if (args.containsKey("from_skip")) {
                args.getBoolean("from_skip")
            }
        }

        // Both cases fetch the init data
        if ((clientId != "0" && clientId.isNotEmpty()) || (clientSecret != "0" && clientSecret.isNotEmpty())) {
            fetchInitialData()
        } else {
            fetchInitialData()
        }
    }

    /**
     * Online, this builds the init URL, asks the view model to fetch it and hands the result to
     * InitDataObserver. Offline, it continues from cached default data only when offline mode is
     * enabled; otherwise it shows DefaultErrorFragment.
     */
    fun fetchInitialData() {
        if (AppUtils.isNetworkAvailable(requireContext())) {

            // frontEndName is fixed to "wordpress", so the URL always comes from the environment
            // switch below.
            val frontEndName = "wordpress".lowercase(Locale.ROOT)
            val environment = AppConfig.environment

            // The first branch matches only when environment has the loopback prefix: takeIf then
            // returns environment itself, which equals the subject, and otherwise it returns null,
            // which matches nothing. For example, that prefix followed by a port becomes that
            // value plus "/api/init" when isV2Api is true, or plus "/api/wc/init" when it is
            // false.
            val url = if (frontEndName == "wordpress" || frontEndName == "woocommerce") {
                when (environment) {
                    // the stand-in backend (stubs/server): the environment is its address
                    environment.takeIf { it.startsWith("http://127.0.0.1:") } ->
                        environment + if (ApiConfig.isV2Api) "/api/init" else "/api/wc/init"
                    "dev" -> {
                        // Each named environment picks a v2 host with "/api/init" or a v1 host
                        // with "/api/wc/init" depending on ApiConfig.isV2Api; any environment
                        // value not listed falls to the else branch.
                        if (ApiConfig.isV2Api)
                            "https://dev.v2.wordpress.api.storebuilder.example/api/init"
                        else
                            "https://dev.wordpress.api.storebuilder.example/api/wc/init"
                    }
                    "stage" -> {
                        if (ApiConfig.isV2Api)
                            "https://stage.v2.wordpress.api.storebuilder.example/api/init"
                        else
                            "https://stage.wordpress.api.storebuilder.example/api/wc/init"
                    }
                    "test" -> {
                        if (ApiConfig.isV2Api)
                            "https://test.v2.wordpress.api.storebuilder.example/api/init"
                        else
                            "https://test.wordpress.api.storebuilder.example/api/wc/init"
                    }
                    else -> {
                        if (ApiConfig.isV2Api)
                            "https://v2.wordpress.api.storebuilder.example/api/init"
                        else
                            "https://wordpress.api.storebuilder.example/api/wc/init"
                    }
                }
            } else {
                // Alternative route that appends "/init" to the configured v2 base URL.
                ApiConfig.apiV2BaseUrl + "/init"
            }
            viewModel.fetchInitData(url)
            // The observer is added on every call, and its lifetime follows viewLifecycleOwner.
            viewModel.initDataLiveData.observe(
                viewLifecycleOwner,
                app.product.InitDataObserver(this)
            )
        } else {
            try {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                // loadDefaultData can throw when no usable cache exists; the catch below handles
                // that case.
                val defaultData = ApiData.instance!!.loadDefaultData(requireContext())
                // Only the value 1 allows offline continuation; null, 0 or any other value leads
                // to the error screen.
                if (defaultData.theme?.app_settings?.general_settings?.enable_offline_mode == 1) {
                    fetchDefaultData()
                } else {
                    // showFragment is only called while the fragment is attached; the same guard
                    // protects every navigation step below.
                    if (isAdded) {
                        showFragment(
                            app.product.DefaultErrorFragment()
                        )
                    }
                }
            } catch (e: Exception) {
                // Fallback when the cached data can't be read
                if (AppUtils.isNetworkAvailable(requireContext())) {
                    fetchDefaultData()
                } else {
                    if (isAdded) {
                        showFragment(
                            app.product.DefaultErrorFragment()
                        )
                    }
                }
            }
        }
    }

    fun fetchDefaultData() {
        // When ensureNetwork returns true, fresh data is fetched from ApiConfig.baseUrl plus
        // "/api/default"; otherwise the cached copy is used.
        if (ensureNetwork(requireContext(), this@DefaultDataFragment)) {

            viewModel.fetchDefaultData(ApiConfig.baseUrl + "/api/default")

            viewModel.defaultDataLiveData.observe(
                viewLifecycleOwner,
                Observer { result ->
                    when (result) {
                        is Resource.Success -> {
                            // The success payload must be a DefaultData, or this cast throws
                            // ClassCastException.
                            val defaultData = result.data as DefaultData
                            // A missing api_v2_status is treated as 1. For example, null becomes
                            // 1, so the wishlist flag below is computed and the rest of the flow
                            // sees v2 status.
                            if (defaultData.api_v2_status == null) defaultData.api_v2_status =
                                1
                            if (defaultData.api_v2_status == 1) {
                                // loaded becomes true when the wishlist is enabled (value 1) on
                                // either the detail page or the listing page, and false when
                                // neither is enabled.
                                AppUtils.loaded =
                                    defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 || defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                            }
                            // The flow continues whatever the v2 status is.
                            checkForAppUpdate(defaultData)
                        }

                        is Resource.ApiError -> {
                            // The init timestamp was stored before this fetch: dropping it makes the
                            // next start fetch again.
                            removePref(requireContext(), "init_timestamp")
                            if (isAdded) {
                                showFragment(
                                    app.product.DefaultErrorFragment()
                                )
                            }
                        }
                        else -> {}
                    }
                }
            )
        } else {
            // If network is not available, fallback to cached data
            try {
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                val defaultData = ApiData.instance!!.loadDefaultData(requireContext())
                // Unlike the online branch, a null api_v2_status is not defaulted here, so cached
                // data without it skips the wishlist computation.
                if (defaultData.api_v2_status == 1) {
                    AppUtils.loaded =
                        defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1 || defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                }
                checkForAppUpdate(defaultData)
            } catch (e: Exception) {
                // When the cache can't be read offline, the error screen is the only way out.
                e.printStackTrace()
                if (isAdded) {
                    showFragment(
                        app.product.DefaultErrorFragment()
                    )
                }
            }
        }
    }

    /**
     * Checks if the app update is enabled and initiates update if necessary.
     *
     * @param y DefaultData Default data object from API
     */
    fun checkForAppUpdate(y: DefaultData?) {
        // The check runs only if updateCheckEnabled was true at construction and data exists; null
        // data goes straight to onDefaultSuccess, which shows the error message.
        if (updateCheckEnabled && y != null) {
            val updateLatestVersion =
                y.theme?.app_settings?.general_settings?.force_app_to_update_latest_version
            // Only a force flag of exactly 1 starts the update check; any other value, including
            // null, skips it.
            if (updateLatestVersion == 1) {
                try {
                    // Stored for appUpdateLauncher, whose callback continues from this field after
                    // the update flow returns.
                    defaultData = y
                    // The Play Core update manager returns a Task; the listeners receive the
                    // manager, this fragment and the data so that they can carry the flow on from
                    // there.
                    val manager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(requireContext())
                    val appUpdateInfoTask = manager.appUpdateInfo

                    // Handles the update info once it is available
                    appUpdateInfoTask.addOnSuccessListener(
                        AppUpdateSuccessListener(
                            manager, this, y
                        )
                    )
                    // Continues when the update info can't be retrieved
                    appUpdateInfoTask.addOnFailureListener(
                        app.product.DefaultDataFailureListener(this, y)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The return leaves the next step to the task listeners or to the launcher
                // callback, so onDefaultSuccess is not called twice.
                return
            }
        }
        onDefaultSuccess(y)
    }

    /**
     * Handles successful default data retrieval by processing and routing user accordingly.
     *
     * @param y DefaultData? The fetched default data
     */
    fun onDefaultSuccess(y: DefaultData?) {
        // Non-null data is saved, applied to theme and API configuration, and then either
        // settings, dashboard and language setup or processDefaultData follows; null data shows
        // the error message at the end.
        if (y != null) {
            // Runs on the Default dispatcher without being awaited. The path uses the login
            // screen's user_id unless it is null or 0; for example, a theme user_id of 0 with
            // y.user_id 42 builds aws_url/42/app_id/ followed by the background directory and
            // image name.
            val getLoginBackgroundImage = CoroutineScope(Dispatchers.Default).launch {
                AppUtils.getLoginBackgroundImage(
                    requireContext(), "${y.aws_url}/${
                        when (y.theme?.loginSignupScreen?.user_id) {
                            null -> y.user_id
                            0 -> y.user_id
                            else -> y.theme?.loginSignupScreen?.user_id
                        }
                    }/${y.app_id}/${y.aws_directory?.loginRegister?.loginBackground?.background}${y.theme?.loginSignupScreen?.login_screen_bg_image}"
                )
            }
            // Round-tripping through Gson gives data as a separate copy of y, so changes made to
            // data later, such as filling api_version_info, do not reach y.
            val defaultData = Gson().toJson(y)
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // This first save stores y as received; the later save overwrites it with the copy
            // whose api_version_info has been filled in.
            ApiData.instance!!.saveDefaultData(requireContext(), defaultData)
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            ApiData.instance!!.languageFeatureEnabled = null
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // Theme icons are applied from y, while ThemeHelper below gets the deserialized copy.
            ApiData.applyThemeIcons(y!!)
            val data: DefaultData = Gson().fromJson(defaultData, DefaultData::class.java)
            ThemeHelper.applyDefaultData(data, requireContext())
            // Deferred step: it runs at once for most services, or after the settings fetch for
            // services 5 and 6, through the CacheJsonObserver registered below.
            val defaultApi: () -> Unit = {
                if (y.service == 4 || y.service == 5 || y.service == 6) {
                    if (AppUtils.isNetworkAvailable(requireContext())) {
                        y.api_version_info?.api_ams_wc_get_async_dashboard?.let { s ->
                            viewModel.fetchAsyncDataDashboard(s.apiUrl)
                        }
                    }
                }
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }
                if (ApiData.instance!!.initLanguage(requireContext())) {
                    // A Ref.BooleanRef lets ComposeVisibilityListener share a mutable flag with
                    // this lambda; its element starts out false.
                    val devTState = Ref.BooleanRef()
                    val savedLanguage = requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                    ).getString("selected_language_code", "").toString()
                    // Continuation callback: a false result carries on to the ads and the next
                    // screen through processDefaultData, and a true result does nothing here.
                    val c = { result: Boolean ->
                        if (result) {

                        } else {
                            processDefaultData(this, y)
                        }
                    }
                    val advancedLanguageCodes = AppUtils.getCustomerLanguages()
                    // Get store's primary language
                    val languageCode = data?.language?.toString().orEmpty()
                        .split("_").first()
                        .ifEmpty { "en" }
                        .also { LanguageUtils.sourceLanguage = it }

                    // Determine target language
                    val targetLanguage = savedLanguage
                        .takeIf { it.isNotEmpty() && it != "0" }
                        ?: data.language?.toString().orEmpty().split("_").first().ifEmpty { "en" }

                    // Filter language models matching target language code or system code
                    val languageModels = advancedLanguageCodes.filter {
                        // Matches case-insensitively on the part before "_" of either systemCode
                        // or code, so target "pt" matches an entry whose systemCode is "pt_BR".
                        it.systemCode.split("_").first().equals(targetLanguage, true) ||
                                it.code.split("_").first().equals(targetLanguage, true)
                    }

                    Logger2.w(
                        "language*********************",
                        "Source - $savedLanguage - $targetLanguage - ${languageModels.size}"
                    )

                    // The first match's systemCode is cut at "_" or "-", so "zh-TW" gives "zh",
                    // and that entry's name is saved under "language". With no match, the code is
                    // "en" and "English" is saved.
                    val getSingleStoreLanguage = if (languageModels.isNotEmpty()) {
                        languageModels.first().systemCode.let {
                            when {
                                it.contains("_") -> it.split("_").first()
                                it.contains("-") -> it.split("-").first()
                                else -> it
                            }
                        }.also {
                            requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES",
                                Context.MODE_PRIVATE
                            ).edit()
                                .putString("language", languageModels.first().name)
                                .apply()
                        }
                    } else {
                        "en".also {
                            requireContext().getSharedPreferences(
                                "CMS_SHARED_PREFERENCES",
                                Context.MODE_PRIVATE
                            ).edit()
                                .putString("language", "English")
                                .apply()
                        }
                    }
                    // Store the chosen code when language selection is enabled
                    if (data?.theme?.app_settings?.general_settings?.enable_language_selection == 1) {
                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE
                        ).edit()
                            .putString("selected_language_code", getSingleStoreLanguage).apply()
                    }

                    Logger2.w("language*********************", "- $getSingleStoreLanguage")

                    // Only in MainActivity, and only while the shared flag is still false, does
                    // this ask whether the translation model for the chosen code is already
                    // downloaded, and pass the answer to LanguageModelCallback.
                    if (activity is MainActivity && !devTState.element) {
                        val modelCallback = LanguageModelCallback(this)
                        Logger2.w(
                            "Language",
                            "${LanguageUtils.sourceLanguage} - ${LanguageUtils.targetLanguage} - $getSingleStoreLanguage"
                        )
                        // Check whether the translation model is already downloaded
                        if (LanguageUtils.enabled) {
                            val modelManager = RemoteModelManager.getInstance()
                            val model = TranslateRemoteModel.Builder(getSingleStoreLanguage).build()
                            // Preconditions.checkNotNull throws NullPointerException with this
                            // message if the model is null.
                            Preconditions.checkNotNull(model, "RemoteModel cannot be null")
                            modelManager.isModelDownloaded(model)
                                .addOnSuccessListener(ModelSuccessListener(modelCallback))
                                .addOnFailureListener(ModelFailureListener(1, modelCallback))
                        } else {
                            // With translation disabled, the callback gets false without any model
                            // lookup.
                            modelCallback(false)
                        }
                    }
                    // Online, the model is downloaded with default DownloadConditions and both
                    // outcomes go to j. Offline, c(false) goes straight on to processDefaultData.
                    if (AppUtils.isNetworkAvailable(requireContext())) {
                        val j = ComposeVisibilityListener(devTState, this, c)
                        Logger2.w(
                            "Language",
                            "${LanguageUtils.sourceLanguage} - ${LanguageUtils.targetLanguage} - ${LanguageUtils.forceTranslate}"
                        )
                        if (LanguageUtils.enabled) {
                            val modelManager = RemoteModelManager.getInstance()
                            modelManager.download(TranslateRemoteModel.Builder(getSingleStoreLanguage).build(), DownloadConditions.Builder().build())
                                .addOnSuccessListener(
                                    TranslateSuccessListener(
                                        getSingleStoreLanguage,
                                        j
                                    )
                                )
                                .addOnFailureListener(
                                    TranslateFailureListener(
                                        j
                                    )
                                )
                        } else {
                            // With translation disabled, j gets false without starting a download.
                            j(false)
                        }
                    } else {
                        c(false)
                    }

                    if (requireActivity() is MainActivity && isAdded) {
                        // The chosen code, for example "ar", becomes the process default locale
                        // and sets the layout direction of the activity's configuration.
                        val locale = Locale(getSingleStoreLanguage)
                        val displayMetrics: DisplayMetrics =
                            (requireActivity() as MainActivity).resources.displayMetrics
                        Locale.setDefault(locale)
                        val config: Configuration =
                            (requireActivity() as MainActivity).resources.configuration
                        config.setLayoutDirection(
                            locale
                        )
                        (requireActivity() as MainActivity).resources.updateConfiguration(
                            config,
                            displayMetrics
                        )

                        // The direction derived from the locale is mirrored into the global
                        // AppTheme.isRtl and the window's decor view.
                        if (config.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                            AppTheme.isRtl = true
                            (requireActivity() as MainActivity).window.decorView.layoutDirection =
                                View.LAYOUT_DIRECTION_RTL
                        } else {
                            AppTheme.isRtl = false
                            (requireActivity() as MainActivity).window.decorView.layoutDirection =
                                View.LAYOUT_DIRECTION_LTR
                        }
                    }
                } else {
                    processDefaultData(this, y)
                }

            }
            // Only an api_v2_status of exactly 1 turns on the v2 API.
            ApiConfig.isV2Api = data?.api_v2_status == 1
            // The base URLs are replaced only when the data provides them; null keeps the previous
            // values.
            ApiConfig.apiV1BaseUrl = data.api_v1_baseurl ?: ApiConfig.apiV1BaseUrl
            ApiConfig.apiV2BaseUrl = data.api_v2_baseurl ?: ApiConfig.apiV2BaseUrl
            val homeURL = data.home_url.toString()
            val baseUrl = homeURL.replace("https://", "")
            // The saved copy always has a non-null api_version_info; y still has its original
            // value, which is why defaultApi reads it with safe calls.
            if (data.api_version_info == null) {
                data.api_version_info = ApiVersionInfo()
            }
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // This overwrites the earlier save with the completed copy.
            ApiData.instance!!.saveDefaultData(requireContext(), Gson().toJson(data))
            // Services 5 and 6 fetch all settings first when online. When the settings apiUrl is
            // missing, defaultApi runs directly.
            if (data.service == 5 || data.service == 6) {
                if (AppUtils.isNetworkAvailable(requireContext()) && data.api_version_info?.api_ams_wc_get_all_settings?.apiUrl != null) {
                    // The non-null assertion holds because the condition above has just checked
                    // apiUrl.
                    viewModel.fetchSettingsLiveData(
                        data.api_version_info?.api_ams_wc_get_all_settings?.apiUrl!!
                    )
                } else {
                    defaultApi()
                }
            } else {
                defaultApi()
            }
            // The observer is registered on every path and is given defaultApi, so the result of
            // the settings fetch can drive that step.
            viewModel.settingsLiveData.observe(
                viewLifecycleOwner,
                app.product.CacheJsonObserver(this, defaultApi)
            )
        } else {
            // Without data the fragment stays in place and only the error message is shown.
            AppHelpers.showSuccess(this, getString(R.string.some_error_occured))
        }
    }

    /**
     * Displays the appropriate fragment based on multi-site configuration.
     *
     * @param data DefaultData The default data.
     */
    fun showMultiSiteSelection(data: DefaultData) {
        // The picker needs at least two connected stores; a single store or an empty list goes to
        // login or home instead.
        if (!data.multisite_connected_stores.isNullOrEmpty() && data.multisite_connected_stores!!.size > 1) {
            if (isAdded) {
                showFragment(
                    app.product.MultiSiteFragment().apply {
                        arguments = Bundle().apply {
                            putBoolean("fromStart", true)
                        }
                    }
                )
            }
        } else {
            showLoginOrHome(data)
        }
    }

    /**
     * Displays App Open ad and, upon completion, navigates to the next step in the sequence.
     *
     * @param index Index of the current ad step
     * @param monetizationData List of monetization ads
     * @param y The default data
     */
    fun showAppOpenAd(
        index: Int,
        monetizationData: List<AppMonetizationDataItem>,
        y: DefaultData
    ) {
        // The index always stays in range: processDefaultData starts at 0 only for a non-empty
        // list, and onAdDismissed moves forward only while index is below size minus 1.
        val adsId = monetizationData[index].android_ad_unit_id
        logger.adUnitId = adsId
        // The ad is shown once loading completes, and its dismissal drives the next step of the
        // sequence.
        logger.loadAppOpenAd(requireActivity()) {
            logger.showAppOpenAd(requireActivity()) {
                onAdDismissed(
                    index, y, appOpenAd = monetizationData
                )
            }
        }
    }

    /**
     * Called when an app open ad is closed; shows the next ad or continues to the next screen.
     *
     * @param index Index of the current ad step
     * @param y The default data
     *
     */
    fun onAdDismissed(
        index: Int,
        y: DefaultData,
        appOpenAd: List<AppMonetizationDataItem>
    ) {
        // Each ad but the last schedules the next one. The last continues to the next screen.
        if (index < appOpenAd.size - 1) {
            // Later ads wait 60000 ms, or 60 seconds. With three ads, ad 0 is dismissed and ad 1
            // follows after 1 ms; ad 1 is dismissed and ad 2 follows after 60 seconds; ad 2 is
            // dismissed and showNextScreen runs.
            val i = 60000L
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    showAppOpenAd(index + 1, appOpenAd, y)
                }, if (index == 0) {
                    // Delay of the first ad after the app is opened, in milliseconds
                    1
                } else {
                    i
                }
            )
        } else {
            showNextScreen(y)
        }
    }

    /**
     * Proceeds to the next screen after ad is displayed.
     *
     * @param data DefaultData
     */
    fun showNextScreen(data: DefaultData) {
        // Offline, a stored offline_mode other than "true" or empty, such as "false", stops the
        // flow on the error screen; "true" or no value carries on.
        if (!AppUtils.isNetworkAvailable(requireContext())) {
            val auth = requireContext().getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                Context.MODE_PRIVATE
            ).getString("offline_mode", "").toString()
            if (auth != "true" && auth != "") {
                if (isAdded) {
                    showFragment(
                        DefaultErrorFragment()
                    )
                }
                return
            }
        }
        try {
            // isOnline false means the multisite rules are checked; once it is true, the flow goes
            // straight to showLoginOrHome.
            if (!AppUtils.isOnline) {
                data.let {
                    if (it.theme?.subscription_add_ons?.multisite_support_feature?.status == 1) {

                        if (it.multisite_connected_stores.isNullOrEmpty()) {
                            showLoginOrHome(it)
                        } else {
                            val multiSiteStores =
                                it.multisite_connected_stores!!.filter { an -> an.is_parent == 1 }

                            if (multiSiteStores.isEmpty()) {
                                showLoginOrHome(it)
                            } else {
                                val parentStore = multiSiteStores[DEFAULT_INDEX]
                                // A parent store flagged to show on every launch always opens the
                                // picker.
                                if (parentStore.show_on_every_launch == 1) {
                                    showMultiSiteSelection(it)
                                } else {
                                    // For first-launch display, the picker opens while the
                                    // "multiSite" preference is still false.
                                    if (parentStore.show_on_first_launch == 1 && !requireContext()
                                            .getSharedPreferences(
                                                "CMS_SHARED_PREFERENCES",
                                                Context.MODE_PRIVATE
                                            ).getBoolean("multiSite", false)
                                    ) {
                                        showMultiSiteSelection(it)
                                    } else if (parentStore.show_on_first_launch == 1 && requireContext()
                                            .getSharedPreferences(
                                                "CMS_SHARED_PREFERENCES",
                                                Context.MODE_PRIVATE
                                            ).getBoolean("multiSite", false) && !requireContext()
                                            .getSharedPreferences(
                                                "CMS_SHARED_PREFERENCES",
                                                Context.MODE_PRIVATE
                                            ).getBoolean("multisite_selected", false)
                                    ) {
                                        try {
                                            val currentClientId =
                                                parentStore.client_id.orEmpty()
                                            val currentClientSecret =
                                                parentStore.client_secret.orEmpty()
                                            val currentStoreName =
                                                parentStore.app_name.orEmpty()
                                            // In offline mode the local database is cleared on a
                                            // background coroutine, launched without waiting for
                                            // it to finish.
                                            if (ThemeHelper.offlineMode) {
                                                CoroutineScope(Dispatchers.Default).launch {
                                                    AppDatabase.getInstance(requireContext())
                                                        .clearAllTables()
                                                }
                                            }
                                            if (ApiData.instance == null) {
                                                ApiData.instance = ApiData()
                                            }
                                            // Removing dashboard_data stops the previous store's
                                            // dashboard from being reused after the switch.
                                            requireContext().getSharedPreferences(
                                                "CMS_SHARED_PREFERENCES",
                                                Context.MODE_PRIVATE
                                            ).edit()
                                                .remove("dashboard_data").apply()
                                            putStringPref(
                                                requireContext(),
                                                "client_id",
                                                currentClientId
                                            )
                                            putStringPref(
                                                requireContext(),
                                                "client_secret",
                                                currentClientSecret
                                            )
                                            putStringPref(
                                                requireContext(),
                                                "TeldaRioName",
                                                currentStoreName
                                            )

                                            AppConfig.clientId = currentClientId
                                            AppConfig.clientSecret = currentClientSecret
                                            // Setting isOnline first means the restarted chain
                                            // reaches showNextScreen and goes straight to
                                            // showLoginOrHome, without running this switch again.
                                            AppUtils.isOnline = true
                                            // Clearing init_timestamp lets the restarted chain
                                            // fetch init data for the new credentials.
                                            removePref(requireContext(), "init_timestamp")
                                            checkCredentials()
                                            return
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            // If the switch fails, the flow falls back to the
                                            // normal login or home routing.
                                            showLoginOrHome(it)
                                        }
                                    } else {
                                        showLoginOrHome(it)
                                    }
                                }
                            }
                        }
                    } else {
                        showLoginOrHome(it)
                    }
                }
            } else {
                showLoginOrHome(data)
            }
        } catch (e: Exception) {
            // Exceptions are printed and no screen is shown from this method.
            e.printStackTrace()
        }
    }

    /**
     * Routes user to login or home screen based on feature flags and previous state.
     *
     * @param data DefaultData
     */
    fun showLoginOrHome(data: DefaultData) {
        // Checks run in this order: consent first, then login, then a delayed move to
        // HomeActivity; the first step that shows a fragment returns.
        val feature = data.theme?.subscription_add_ons?.consent_form_feature
        var showConsent = false
        val prefs = requireContext().getSharedPreferences(
            "CMS_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
        // A consentData flag that was never stored reads as false, so consent is pending.
        if (!prefs.getBoolean("consentData", false)) {
            showConsent = true
        }
        // isVisible becomes true only when the first parent store is set to show on every launch.
        var isVisible = false
        val multiSiteStores = data.multisite_connected_stores
        multiSiteStores?.let {
            val multiSiteStores =
                it.filter { it.is_parent == 1 }
            if (multiSiteStores.isNotEmpty()) {
                val parentStore = multiSiteStores[DEFAULT_INDEX]
                if (parentStore.show_on_every_launch == 1) {
                    isVisible = true
                }
            }
        }
        if (feature != null) {
            if (feature.status == 1) {
                // A missing form_bool counts as not 1, so no consent is shown. Consent shows
                // when it was never accepted or when the parent store shows on every launch.
                if (feature.data?.form_bool == 1 && (showConsent || isVisible)) {
                    if (isAdded) {
                        showFragment(
                            ConsentFragment()
                        )
                    }
                    return
                }
            }
        }

        // If not, show login if required
        val isLoginFirstScreen =
            data.theme?.app_settings?.general_settings?.is_login_first_screen == 1
        // This is true when guest_browsing_allowed_bool is 0, so either this flag or a login-first
        // screen triggers the login check.
        val isGuestBrowsingAllowed =
            data.theme?.app_settings?.general_settings?.guest_browsing_allowed_bool == 0

        if (isLoginFirstScreen || isGuestBrowsingAllowed) {
            if (!requireContext().getSharedPreferences(
                    "CMS_SHARED_PREFERENCES",
                    Context.MODE_PRIVATE
                ).getBoolean("isLoggedIn", false)
            ) {
                val disableLoginSignup =
                    data.theme?.app_settings?.general_settings?.disable_login_signup_module == 1
                // Login shows unless the module is disabled (value 1) or store_authorization is 0;
                // a null store_authorization is not 0, so login still shows.
                if (!disableLoginSignup && data.store_authorization != 0) {
                    if (isAdded) {
                        showFragment(
                            LoginFragment()
                        )
                    }
                    return
                }
            }
        }


        // Otherwise continue after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            if (isAdded) {
                val activity = requireActivity()
                activity.startActivity(Intent(activity, HomeActivity::class.java).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                activity.finish()
            }
        }, 1000L
        )
    }


}
