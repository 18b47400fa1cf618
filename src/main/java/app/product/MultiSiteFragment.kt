/*
 * Shows the stores linked to this multisite app as a list and a map, and switches the app to
 * whichever store the user picks. getViewBinding builds the binding by hand. onViewCreated styles
 * the status bar and title bar from the host activity and the "fromBottom"/"fromStart" arguments.
 * It then reads the cached default data, turns each connected store into an AppItem and the
 * parent's settings into map locations, and hands both to the merge view. The view reports back
 * through showTeldaRio, showPlaceholder and onItemClick. onItemClick saves the chosen store's
 * credentials and opens DefaultDataFragment, and onDestroyView undoes the status bar styling.
 */
package app.product

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.MultisiteConnectedStores
import app.obtanix.android.ui.activities.HomeActivity
import app.obtanix.android.ui.activities.MainActivity
import app.base.BaseFragment
import app.base.BaseRepository
import com.obvomex.baselibrary.teldario.AMSMergeComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.databinding.MultiSiteBinding
import androidx.compose.ui.graphics.toArgb
import android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.teldario.compose.TeldaRioData
import app.teldario.compose.TeldaRioListener
import app.model.AppItem
import app.state.ServiceLocator as ServiceBuilder
import app.repository.SplashRepository
import q6.AppUtils as AppState
import app.language.LanguageUtils
import app.language.ThemeColors
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.util.AppUtils
import app.viewmodel.SplashViewModel
import java.util.Locale

class MultiSiteFragment : BaseFragment<SplashViewModel, MultiSiteBinding, BaseRepository>(), TeldaRioListener,
    TitleBarListener {
    /**
     * Assigned from the binding in onViewCreated, so any access before that throws because it is
     * lateinit. Later code uses it to register this fragment as listener and to pass the stores
     * in.
     */
    lateinit var amsmergeapp: AMSMergeComposeView

    override fun getViewModelClass() = viewModelClass

    /**
     * The JvmName renames this property's getter, which would otherwise compile to
     * getViewModelClass() and clash on the JVM with the override above.
     */
    @get:JvmName("splashViewModelClass")
    val viewModelClass: Class<SplashViewModel>
        get() = SplashViewModel::class.java

    override val application get() = hostApplication

    /**
     * Goes through requireActivity(), so it throws IllegalStateException whenever the fragment is
     * not attached to an activity.
     */
    val hostApplication: Application
        get() = requireActivity().application

    /**
     * The getter runs on every access, so each read builds a new SplashRepository around a service
     * created with this fragment's disposables.
     */
    override val navigator: BaseRepository get() {
        return SplashRepository(ServiceBuilder.create(disposables) as ApiInterface)
    }

    /**
     * Inflates without attaching to the container, then looks up six child views in a fixed order.
     * The first lookup that returns null ends the chain and triggers the exception below. If all
     * six are found, the root is passed in two argument positions of the binding.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): MultiSiteBinding {
        val view = inflater.inflate(R.layout.fragment_multi_site, container, false)
        // Tracks the view being looked up so a missing one can be reported
        var id = R.id.ams_merge_app
        val amsTeldaRio = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ams_merge_app) as AMSMergeComposeView?
        if (amsTeldaRio != null) {
            id = R.id.img_no_blog
            val imgNoBlog = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.img_no_blog) as ImageView?
            if (imgNoBlog != null) {
                id = R.id.progressBarMerge
                val progressBarMerge = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.progressBarMerge) as ProgressBar?
                if (progressBarMerge != null) {
                    id = R.id.site_head
                    val siteHead = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.site_head) as RelativeLayout?
                    if (siteHead != null) {
                        // The cast needs the layout's root to be a FrameLayout, and it only runs
                        // once the first four lookups have succeeded.
                        val root = view as FrameLayout
                        id = R.id.title_bar
                        val titleBar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_bar) as AMSTitleBar?
                        if (titleBar != null) {
                            id = R.id.tv_heading
                            val tvHeading = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_heading) as TextView?
                            if (tvHeading != null) {
                                return MultiSiteBinding(
                                    root,
                                    amsTeldaRio,
                                    imgNoBlog,
                                    progressBarMerge,
                                    siteHead,
                                    root,
                                    titleBar,
                                    tvHeading
                                )
                            }
                        }
                    }
                }
            }
        }
        // id still holds the last value assigned, which is the lookup that failed. For example, if
        // img_no_blog is absent the message names img_no_blog, and the later views are never
        // searched.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
            // HomeActivity restores its own status bar theme. Any other host gets the
            // light-status-bar appearance cleared, reversing what onViewCreated set.
            if (activity is HomeActivity) {
                (activity as HomeActivity).updateStatusBarTheme()
            } else {
                    // On API 30 and later, passing 0 as the value with
                    // APPEARANCE_LIGHT_STATUS_BARS as the mask clears only that appearance bit.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireActivity().window?.let { window ->
                        window.insetsController?.let { controller ->
                            controller.setSystemBarsAppearance(0, APPEARANCE_LIGHT_STATUS_BARS)
                        }
                    }
                } else {
                    // On older versions the flag's inverse is ANDed in, so only the
                    // light-status-bar bit is cleared and the other visibility flags are kept.
                    @Suppress("DEPRECATION")
                    requireActivity().window.decorView.systemUiVisibility =
                        requireActivity().window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
            }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

            // HomeActivity leaves fullscreen, while other hosts switch to dark status bar icons.
            // On older versions the assignment below replaces every systemUiVisibility flag with
            // the light-status-bar flag alone.
            if (activity is HomeActivity) {
                (activity as HomeActivity).setFullscreen(false)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requireActivity().window?.let { window ->
                        window.insetsController?.let { controller ->
                            controller.setSystemBarsAppearance(APPEARANCE_LIGHT_STATUS_BARS, APPEARANCE_LIGHT_STATUS_BARS)
                        }
                    }
                } else {
                    requireActivity().window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }


        amsmergeapp = binding.amsTeldaRio
        binding.titleBar.setTitleBarHeading(getString(R.string.make_a_selection))
        binding.titleBar.setTitleBarListener(this)
        binding.tvHeading.text = resources.getString(R.string.make_a_selection)
        // With "fromBottom" true, the left button becomes MENU or NONE depending on HomeActivity's
        // isMenuEnabled. With it false the button is BACK, and if the key is absent the button is
        // left unchanged. Any exception thrown here, including from the cast, is caught and
        // ignored.
        try {
            if (arguments != null && requireArguments().containsKey("fromBottom")) {
                if (requireArguments().getBoolean("fromBottom")) {
                    if ((requireActivity() as HomeActivity).isMenuEnabled) {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                    } else {
                        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                    }
                } else {
                    binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
                }
            }
        } catch (exception: Exception) {
        }

        // With "fromStart" true only the title bar is hidden and tvHeading stays. With it false,
        // tvHeading is hidden and the title bar shown. A missing key changes neither view.
        try {
            if (arguments != null && requireArguments().containsKey("fromStart")) {
                if (requireArguments().getBoolean("fromStart")) {
                    binding.titleBar.visibility = View.GONE
                } else {
                    binding.tvHeading.visibility = View.GONE
                    binding.titleBar.visibility = View.VISIBLE
                }
            }
        } catch (exception: Exception) {
        }

        amsmergeapp.setTeldaRioListener(this)

        if (activity is MainActivity) {
            (activity as MainActivity).hideSplashViews()
        }

        // This runs after the argument handling, so inside HomeActivity the title bar is always
        // hidden, whatever "fromStart" asked for.
        if (activity is HomeActivity) {
            (activity as HomeActivity).hideBottomBar()
            binding.titleBar.visibility = View.GONE
            (activity as HomeActivity).updateChatFloatVisibility(View.GONE)
        }

        // Creates and stores the shared ApiData instance on first use, then reads the default data
        // cached for this context.
        val defaultData =
            (ApiData.instance ?: ApiData().also { ApiData.instance = it })
            .loadDefaultData(requireContext())

        val storeData = defaultData.multisite_connected_stores
        // When ensureNetwork fails, no store list is built and the fragment falls through to the
        // placeholder branch at the end.
        if (ensureNetwork(requireContext(), this)) {
            binding.siteHead.visibility = View.GONE
            val mulitsiteList =
                storeData
            // A null or empty store list leaves the merge view without any setStores call, with
            // only siteHead hidden.
            if (!mulitsiteList.isNullOrEmpty()) {
                // Collects every store whose is_parent is 1, but only the first of them is checked
                // below.
                val mainList = ArrayList<MultisiteConnectedStores>()
                for (stores: MultisiteConnectedStores in mulitsiteList) {
                    if (stores.is_parent == 1) {
                        mainList.add(stores)
                    }
                }

                // If the first parent's show_on_every_launch is 0, "multiSite" is saved as true.
                // If it is 1, nothing is written here.
                if (mainList.isNotEmpty() && mainList[0].show_on_every_launch != 1) {
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE,
                    ).edit {
                        putBoolean("multiSite", true)
                    }
                }

                val dataList = ArrayList<AppItem>()
                // Builds one AppItem per store in list order, parents included, so the list shown
                // matches the data order.
                for (i in mulitsiteList.indices) {
                    val obj = AppItem()

                    obj.clientId = mulitsiteList[i].client_id
                    obj.countryIso = mulitsiteList[i].country_iso
                    obj.clientSecret = mulitsiteList[i].client_secret
                    obj.countryName = mulitsiteList[i].country_name
                    obj.appName = mulitsiteList[i].app_name
                    obj.isParent = mulitsiteList[i].is_parent
                    obj.showAppIcon = mulitsiteList[i].show_app_icon
                    obj.showAppName = mulitsiteList[i].show_app_name
                    obj.showCountryFlag = mulitsiteList[i].show_country_flag
                    obj.showCountryName = mulitsiteList[i].show_country_name
                    obj.showSiteUrl = mulitsiteList[i].show_site_url
                    // A store counts as selected when its client_id matches the saved "client_id"
                    // preference or the value onItemClick assigns to AppConfig.clientId.
                    obj.isSelected =
                        mulitsiteList[i].client_id ==
                        requireContext().getSharedPreferences(
                            "CMS_SHARED_PREFERENCES",
                            Context.MODE_PRIVATE,
                        ).getString("client_id", "").toString() ||
                        mulitsiteList[i].client_id == app.config.AppConfig.clientId
                    // app_id is stored as text, so a numeric id such as 42 becomes "42".
                    obj.appId = mulitsiteList[i].app_id.toString()
                    // storeUrl is set only for values starting with "http". Any other value leaves
                    // the AppItem's default in place.
                    if (mulitsiteList[i].store_url.isNotEmpty() &&
                        mulitsiteList[i].store_url.startsWith("http")
                    ) {
                        obj.storeUrl = mulitsiteList[i].store_url
                    }

                    // The country flag wins over the app icon. For country_iso "DE" the URL is the
                    // flag base URL plus "de.png". If neither flag nor icon is enabled, imageUrl
                    // is never assigned.
                    if (mulitsiteList[i].show_country_flag == 1) {
                        obj.imageUrl =
                            defaultData.aws_directory?.countriesFlagUrl?.flag_url + mulitsiteList[i].country_iso.lowercase(Locale.ROOT) + ".png"

                    } else {
                        if (mulitsiteList[i].show_app_icon == 1) {
                            // The icon path is aws_url/user_id/app_id/ followed by the display
                            // folder with the icon file name appended directly, with no slash
                            // between them.
                            val imageUrl = defaultData.aws_url + "/" + mulitsiteList[i].user_id + "/" + mulitsiteList[i].app_id + "/" +
                                    defaultData.aws_directory?.appIcon?.display + mulitsiteList[i].app_icon_image
                            obj.imageUrl =
                                imageUrl
                        }
                    }
                    dataList.add(obj)
                }

                val primaryApp = TeldaRioData()
                // Default data is read again for the store locations
                val defaultDataForMap = (ApiData.instance
                    ?: ApiData().also { ApiData.instance = it })
                    .loadDefaultData(requireContext())
                val multisiteConnectedStores = defaultDataForMap.multisite_connected_stores

                // The network is checked a second time before the map data is built. If the second
                // list is null or empty, setStores still receives the list items with an empty
                // map.
                if (ensureNetwork(requireContext(), this)) {
                    if (multisiteConnectedStores != null && multisiteConnectedStores.isNotEmpty()) {
                        var appId = ""

                        // The parent's settings apply only to stores after it in the list. Stores
                        // before it see TeldaRioData's initial showDetails and an empty appId.
                        for (obj: MultisiteConnectedStores in multisiteConnectedStores) {
                            if (obj.is_parent == 1) {
                                if (obj.title.isNotEmpty()) {
                                    primaryApp.title = obj.title
                                }
                                primaryApp.showDetails = obj.show_locations == 1
                                primaryApp.showDistance = obj.show_distance?.toInt() == 1
                                appId = obj.app_id.toString()
                                // Only the exact value "layout-1" selects layout 1. Any other
                                // string, including an empty one, gives 0.
                                primaryApp.layout = if (obj.layout == "layout-1") 1 else 0
                            }

                            // A coordinate equal to 0.0 is treated as absent. For example,
                            // latitude 0.0 with longitude 10.5 adds no marker for that store.
                            var myLatitude = 0.0
                            var myLongitude = 0.0
                            if (primaryApp.showDetails) {
                                myLatitude = obj.map_coordinates?.latitude ?: 0.0
                                myLongitude = obj.map_coordinates?.longitude ?: 0.0
                                if (myLatitude != 0.0 && myLongitude != 0.0) {
                                    // The marker URL uses the app-level user_id from default data
                                    // and the parent's appId, not the store's own. A store without
                                    // a marker image gets an empty string.
                                    val customMarkerUrl = if (obj.location_marker_image?.isNotEmpty() == true) {
                                        val flaticon = defaultData.aws_directory?.icons?.flaticon
                                        defaultData.aws_url + "/" +
                                        defaultData.user_id + "/" +
                                        appId + "/" +
                                        flaticon + "/" +
                                        obj.location_marker_image
                                    } else {
                                        ""
                                    }

                                    // If locations is null the call is skipped, so no marker is
                                    // added. The selected marker color falls back to #FF4848, the
                                    // normal one to #838383, and is_black_icon to 0.
                                    primaryApp.locations?.add(
                                        TeldaRioData.TeldaRioRow(
                                            obj.is_parent,
                                            obj.map_coordinates?.latitude ?: 0.0,
                                            obj.map_coordinates?.longitude ?: 0.0,
                                            obj.app_name,
                                            obj.country_name,
                                            obj.app_id.toString(),
                                            customMarkerUrl,
                                            obj.selected_location_marker_color_object?.app_data?.colors?.firstOrNull()?.hex ?: "#FF4848",
                                            obj.location_marker_color_object?.app_data?.colors?.firstOrNull()?.hex ?: "#838383",
                                            obj.is_black_icon ?: 0
                                        ),
                                    )
                                }
                            }
                        }
                    }
                    // Passes a copy of the item list together with primaryApp, which holds the
                    // parent's title, flags and any markers collected above.
                    amsmergeapp.setStores(
                        dataList.toList(),
                        primaryApp
                    )
                }
            }
        } else {
            // Same placeholder setup as showPlaceholder, applied directly when no network is
            // available at startup.
            binding.amsTeldaRio.visibility = View.GONE
            binding.imgNoBlog.visibility = View.VISIBLE
            binding.imgNoBlog.setImageResource(ThemeColors.getPlaceholderImage())
            binding.siteHead.setBackgroundColor(ThemeColors.getCardBackground().toArgb())
            binding.root.setBackgroundColor(ThemeColors.getCardBackground().toArgb())
            if (activity is HomeActivity) {
                binding.titleBar.visibility = View.VISIBLE
                (activity as HomeActivity).onNoInternet()
            }
        }
    }

    /**
     * Called by the merge view when it has content to show. It swaps the placeholder image for the
     * view.
     */
    override fun showTeldaRio() {
        binding.amsTeldaRio.visibility = View.VISIBLE
        binding.imgNoBlog.visibility = View.GONE
    }

    /**
     * Called by the merge view to hide itself and show the themed placeholder. In HomeActivity it
     * also brings the title bar back and hands the no-internet case to the activity.
     */
    override fun showPlaceholder() {
        binding.amsTeldaRio.visibility = View.GONE
        binding.imgNoBlog.visibility = View.VISIBLE
        binding.imgNoBlog.setImageResource(ThemeColors.getPlaceholderImage())
        binding.siteHead.setBackgroundColor(ThemeColors.getCardBackground().toArgb())
        binding.root.setBackgroundColor(ThemeColors.getCardBackground().toArgb())
        if (activity is HomeActivity) {
            binding.titleBar.visibility = View.VISIBLE
            (activity as HomeActivity).onNoInternet()
        }
    }

    override fun onTeldaRioReady() {
    }

    /**
     * Clearing the database in offline mode and clearing the language cache run in new IO
     * coroutines that are not awaited, so navigation can start before they finish. A null clientId
     * or clientSecret throws at its !!, which the outer catch prints. In that case the fragment
     * stays on screen while the coroutines already launched keep running.
     */
    override fun onItemClick(item: AppItem) {
        try {
            if (androidx.activity.ThemeHelper.offlineMode) {
                CoroutineScope(Dispatchers.IO).launch {
                    AppDatabase
                        .getInstance(requireContext()).clearAllTables()
                }
            }
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    LanguageUtils.clearLanguageCache()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // These preferences are what the "client_id" check in onViewCreated reads back to mark
            // a store as selected.
            AppUtils.putStringPref(
                requireContext(),
                "client_id",
                item.clientId!!,
            )

            AppUtils.putStringPref(
                requireContext(),
                "client_secret",
                item.clientSecret!!,
            )
            AppUtils.putBooleanPref(
                requireContext(),
                "multisite_selected",
                true,
            )
            AppUtils.putStringPref(
                requireContext(),
                "TeldaRioName",
                item.appName ?: ""
            )
            // Also kept in AppConfig so the same run sees the new store without rereading
            // preferences, as the selection check in onViewCreated does.
            app.config.AppConfig.clientId = item.clientId!!
            app.config.AppConfig.clientSecret = item.clientSecret!!
            // isFromMultiSite and the removed "init_timestamp" are set before the switch, so
            // DefaultDataFragment starts from them.
            AppState.isFromMultiSite = true
            AppUtils.removePref(requireContext(), "init_timestamp")
            // Shows the progress bar while DefaultDataFragment is being opened. Nothing in this
            // code hides it again.
            binding.progressBarMerge
                .visibility = View.VISIBLE
            // from_skip is passed as true so DefaultDataFragment receives it with the new
            // credentials already saved.
            val bundle1 = Bundle()
            bundle1.putBoolean("from_skip", true)
            val defaultDataFragment: Fragment = DefaultDataFragment()
            defaultDataFragment.arguments = bundle1
            showFragment(defaultDataFragment)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSelectionCleared() {
    }

    override fun onTextSubmitted(textValue: String) {
    }

    /**
     * Hands the pressed button's behavior to the base class's shared title bar handling.
     */
    override fun onLeftButtonClick(buttonType: AMSTitleBar.LeftButton) {
        setTitleBarButton(buttonType, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
    }

    /**
     * Retry does not reload this list directly. It asks the activity to refresh through the base
     * helper.
     */
    override fun onRetry() {
        notifyActivityRefresh(requireContext())
    }

}
