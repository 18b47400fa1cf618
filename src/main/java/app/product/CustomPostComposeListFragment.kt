/*
 * Shows a paged list of posts for one post type or taxonomy, with a title bar, a search button and
 * optional ad slots. onViewCreated reads the navigation arguments, the theme settings in
 * DefaultData and a stored view type. It then configures the title bar and post view, and calls
 * loadPosts only when the device is online. loadPosts copies the type, id, search and URL values
 * into the view model and starts two collectors that feed one paged flow to both the list and grid
 * renderers. Tapping a post opens either a web view or a detail screen.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BaseRepository
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.databinding.PostListBinding2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listener.PostListListener
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.cart.related.ItemId
import app.cart.related.PostListController
import app.repository.PostListRepository
import app.state.ServiceLocator
import q6.AdLoader
import q6.AppUtils
import app.viewmodel.PostsListViewModel

/**
 * CustomPostComposeListFragment - Fragment for custom post types
 * Displays a paged list of posts with a title bar
 */
class CustomPostComposeListFragment : BaseFragment<PostsListViewModel, PostListBinding2, BaseRepository>(),
    TitleBarListener, PostListController, PostListListener {

    /**
     * Top and bottom ad containers, assigned from the post view in onViewCreated; as lateinit
     * properties they throw UninitializedPropertyAccessException if read before that.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Passed to the post view's loadData; onRetryLoad and dismiss set it to true and nothing here
     * sets it back to false, so every load after the first retry passes true.
     */
    var forceRefresh = false
    /**
     * Filled in onViewCreated; addItem and loadPosts both read it, so neither may run before the
     * view is created.
     */
    lateinit var defaultData: DefaultData
    /**
     * Holds either the stored 'blogViewType' preference or the theme's posts_view_style; only the
     * exact value "grid" selects the grid layout.
     */
    var viewType = "list"
    /**
     * Always empty, so loadPosts never adds an "order" query parameter.
     */
    val sortOrder = ""
    /**
     * One map that lives as long as the fragment and is handed to the view model on each load; it
     * is never cleared, so keys such as taxonomy_title, search and _embed stay from one load to
     * the next.
     */
    val queryParams = HashMap<String, Any>()
    /**
     * Sent as the "search" query whenever it is neither null nor empty; only a 'searchValue'
     * argument changes it.
     */
    var searchValue: String? = ""
    /**
     * Heading for the title bar, "Blogs" unless a 'postTitle' argument replaces it; it must not be
     * null when the heading is set.
     */
    var postTitle: String? = "Blogs"
    /**
     * Endpoint from the 'url' argument; stored on the view model as currentUrl and compared with
     * the custom-posts API prefix to decide on _embed.
     */
    var url = ""
    /**
     * Only compared with "attachment", which makes tapped items open in a web view.
     */
    var slug = ""
    /**
     * Sent as rest_base; when it is empty, loadPosts uses postType instead.
     */
    var restBase = ""
    var taxonomy = ""
    var postId = ""
    /**
     * The value "posts" switches item_type from custom_post_type to posts.
     */
    var postType = ""
    /**
     * Kept so that loadPosts can cancel the previous pair of collectors before starting new ones;
     * without the cancel, each reload would add two more collectors to the same flow.
     */
    private var listJob: Job? = null
    private var gridJob: Job? = null

    companion object {
        const val initialPosition = 0
    }

    /**
     * Builds the binding by hand. missingId follows the required child being looked up, so the
     * exception names the first one that is absent; for example, a layout with a title bar but no
     * postView reports the postView resource name.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): PostListBinding2 {
        val view = inflater.inflate(R.layout.fragment_custom_post_compose_list, container, false)
        var missingId = R.id.ams_post_title_bar
        val titleBar = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.ams_post_title_bar) as AMSTitleBar?
        if (titleBar != null) {
            missingId = R.id.postView
            val postListView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.postView) as AMSPostListComposeView?
            if (postListView != null) {
                return PostListBinding2(view as FrameLayout, titleBar, postListView)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Builds a new PostListRepository each time it is read, from an ApiInterface obtained through
     * ServiceLocator plus the base fragment's database and networkManager.
     */
    override val navigator: BaseRepository get() {
        val repository = PostListRepository(
            ServiceLocator.create(disposables) as ApiInterface,
            database,
            networkManager
        )
        return repository
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the shared ApiData holder if it is absent before any default data is read.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }

        val contextSafe = requireContext()
        defaultData = ApiData.loadDefaultData(contextSafe)
        viewModel.isLastPage =
            defaultData.theme?.app_settings?.post_settings?.show_author_on_post_listing_page == 1

        binding.titleBar.setTitleBarListener(this)

        // The ad containers belong to the compose post view, so ads render above and below the
        // list.
        adTopView = binding.postListView.topAdView
        adBottomView = binding.postListView.bottomAdView
        val contextSafe2 = requireActivity()
        val adMobVersion =
            defaultData.theme?.app_monetization?.implementation_version
        // Ads load here only when an implementation version is present and is not "1"; an empty
        // version or "1" goes to the branch at the end of this method instead.
        if (!adMobVersion.isNullOrEmpty() && adMobVersion != "1") {
            val contextSafe3 = requireActivity()
            val adLoader = AdLoader(contextSafe3)
            val cont = requireActivity()

            adLoader.loadAds(
                cont,
                defaultData,
                "post_list",
                adTopView,
                adBottomView
            )
        }

        // Each string argument falls back to "" when the bundle or the key is missing.
        val args = arguments
        val title = args?.getString("title", "") ?: ""
        slug = args?.getString("slug", "") ?: ""
        restBase = args?.getString("rest_base", "") ?: ""
        taxonomy = args?.getString("taxonomy", "") ?: ""
        postId = args?.getString("id", "") ?: ""
        postType = args?.getString("post_type", "") ?: ""

        // A non-empty title is added to the shared query map as taxonomy_title.
        if (title.isNotEmpty()) {
            queryParams["taxonomy_title"] = title
        }
        url = args?.getString("url") ?: ""

        val rightButtonType = AMSTitleBar.RightButton.SEARCH
        // The search button appears only when enable_post_search converts to 1.
        if (defaultData.theme?.app_settings?.post_settings?.enable_post_search?.toInt() == 1) {
            binding.titleBar.setRightButton(rightButtonType)
        }

        binding.titleBar.setTitleBarListener(this)
        // When the screen is opened from the bottom bar, the left button is a menu if the host
        // HomeActivity has its menu enabled and is hidden otherwise; a host of another activity
        // type makes the cast throw, which is caught and printed.
        if (args != null) {
            try {
                if (args.containsKey("fromBottom")) {
                    if (args.getBoolean("fromBottom")) {
                        if ((contextSafe2 as HomeActivity).isMenuEnabled) {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.MENU)
                        } else {
                            binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.NONE)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        try {
            if (args != null && args.containsKey("fromSearch")) {
                args.getBoolean("fromSearch")
            }
            // The search value stays "" unless the arguments carry this key.
            if (args != null && args.containsKey("searchValue")) {
                searchValue = args.getString("searchValue")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val rightButtonType2 = AMSTitleBar.RightButton.SEARCH
        if ((defaultData.theme?.app_settings?.post_settings?.enable_post_search?.toInt()
                ?: 0) == 1
        ) {
            binding.titleBar.setRightButton(rightButtonType2)
        }


        try {
            if (args != null && args.containsKey("postTitle")) {
                postTitle = args.getString("postTitle")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        binding.titleBar.setTitleBarHeading(this.postTitle!!)
        val sharedPreferences =
            requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        // A missing preference reads as "", which sends control to the theme fallback below.
        val selectedViewType = sharedPreferences.getString("blogViewType", "").toString()

        // On first use, the theme's posts_view_style is saved under 'blogViewType' so later visits
        // reuse it; the !! throws if the theme lacks that setting.
        viewType = if (selectedViewType.isEmpty()) {
            val postsViewStyle =
                defaultData.theme?.app_settings?.post_settings?.posts_view_style!!
            val viewSafe = postsViewStyle
            val contextSafe6 = requireContext()

            val editor = contextSafe6.getSharedPreferences(
                "CMS_SHARED_PREFERENCES",
                0
            ).edit()
            editor.putString("blogViewType", viewSafe)
            editor.apply()
            postsViewStyle
        } else {
            selectedViewType
        }

        val isGridLayout = viewType == "grid"
        binding.postListView.setListener(this)

        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // Image ratio and shape come from ApiData.instance's defaultData, not the local
        // defaultData, with "1:1" and "soft_corner" as fallbacks.
        val defaultDataInstance = ApiData.instance!!.defaultData
        defaultDataInstance?.let { data ->
            val postSettings = data.theme?.app_settings?.post_settings

            postSettings?.let { settings ->
                binding.postListView.setImageRatio(settings.imageRatioOnPostListingPage ?: "1:1")
                binding.postListView.setImageShape(settings.imageShapeOnPostListingPage ?: "soft_corner")
            }
        }

        binding.postListView.setGridLayout(isGridLayout)
        val contextSafe7 = requireContext()
        // Offline, the view shows its no-internet state and loadPosts is not called; onRetryLoad
        // can run it later.
        if (AppUtils.isOnline(contextSafe7)) {
            loadPosts()
        } else {
            binding.postListView.showNoInternet()
        }

        requireActivity()
        val adMobVersion1 =
            defaultData.theme?.app_monetization?.implementation_version
        // For an empty version or "1", the first blog-list ad is checked for a non-zero toggle, a
        // non-empty list and an ad unit id; any exception from these checks is caught and printed.
        if (adMobVersion1.isNullOrEmpty() || adMobVersion1 == "1") {
            try {
                if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle
                    != null
                ) {
                    if (defaultData.theme?.app_monetization?.android?.blog_lists_page_toggle
                        != 0
                    ) {
                        if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads
                            != null
                        ) {
                            if (defaultData.theme?.app_monetization?.android?.blog_lists_page_ads
                                    ?.size!! > 0
                            ) {


                                if (!defaultData.theme?.app_monetization?.android?.blog_lists_page_ads?.get(
                                        0
                                    )?.ad_unit_id.isNullOrEmpty()
                                ) {
                                    // Reads the first ad's settings and the ad containers; no ad is loaded here
                                    val adModel =
                                        defaultData.theme?.app_monetization?.android?.blog_lists_page_ads!![0]
                                    requireActivity()
                                    adModel.ad_unit_id
                                    adModel.ad_position
                                    adTopView
                                    adBottomView
                                }
                            }
                        }
                    }

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        // Hands the button to the base fragment's setTitleBarButton.
        setTitleBarButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        // Opens SearchFragment marked as a custom search, passing this list's restBase and url.
        if (button == AMSTitleBar.RightButton.SEARCH) {
            val fragment = SearchFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromSearch", true)
            bundle.putBoolean("search_custom", true)
            bundle.putString("rest_base", restBase)

            bundle.putString("url", url)
            fragment.arguments = bundle
            showFragment(fragment)
        }
    }

    override fun onSearchTextChanged(textValue: String) {
        // Not used in this fragment
    }

    /**
     * Forces a refresh and reruns the whole load, which restarts both collectors.
     */
    fun onRetryLoad() {
        forceRefresh = true
        loadPosts()
    }

    override fun addItem(itemId: ItemId) {
        // Items open in a web view when enable_web_view_interface_bool converts to 1 or slug is
        // "attachment"; otherwise PostDetailFragment receives the serializable item with its id,
        // title and type under several keys, custom_api set to true, and this list's restBase.
        val openInApp =
            (defaultData.theme?.app_settings?.post_settings?.enable_web_view_interface_bool?.toInt()
                ?: 0) == 1

        if (openInApp || slug == "attachment") {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", itemId.url)
            fragment.arguments = bundle
            showFragment(fragment)
        } else {
            val fragment = PostDetailFragment()
            val bundle = Bundle()
            bundle.putSerializable("post", itemId)
            bundle.putString("postId", itemId.id.toString())
            bundle.putString("postTitle", itemId.title)
            bundle.putBoolean("custom_api", true)
            bundle.putString("post_type", itemId.postType)
            bundle.putString("id", itemId.id)
            bundle.putString("customTitle", itemId.title)
            bundle.putString("rest_base", restBase)
            fragment.arguments = bundle
            showFragment(fragment)
        }
    }

    override fun loadMore() {
    }

    override fun onNoInternet() {
        binding.postListView.showNoInternet()
    }

    fun onListEmpty() {
    }

    override fun updateItem(itemId: ItemId) {
        // Handle item update if needed
    }

    /**
     * Needs defaultData and the argument fields set by onViewCreated, and reads the view's
     * lifecycle, so it may run only while the view exists.
     */
    fun loadPosts() {
        val extraParamsMap = HashMap<String, Any>()
        // Example: restBase "" and postType "book" give rest_base "book" and item_type
        // custom_post_type, while postType "posts" gives item_type posts.
        extraParamsMap["rest_base"] = restBase.takeIf { it.length > 0 } ?: postType
        extraParamsMap["item_type"] = "custom_post_type"
        if (postType.length > 0 && postType == "posts"
        ) {
            extraParamsMap["item_type"] = "posts"
        }
        extraParamsMap["post_type"] = postType
        extraParamsMap["id"] = postId

        extraParamsMap[taxonomy] = taxonomy
        viewModel.extraParams = extraParamsMap
        val sortOrderSafe = sortOrder
        val queryParamsSafe = queryParams
        if (sortOrderSafe.length > 0) {
            queryParamsSafe["order"] = sortOrderSafe
        }
        if (!searchValue.isNullOrEmpty()) {
            searchValue?.let { queryParamsSafe["search"] = it }
        }
        // _embed is added only when url starts with the custom-posts API URL followed by
        // "/product"; a missing apiUrl makes the !! throw.
        if (url.startsWith(
                defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!! + "/product",
                ignoreCase = false
            )
        ) {
            queryParamsSafe["_embed"] = ""
        }

        viewModel.queryParams = queryParamsSafe
        viewModel.currentUrl = url
        viewModel.listener = this
        defaultData.theme?.app_settings?.post_settings?.show_excerpt
        viewModel.isFirstPage =
            defaultData.theme?.app_settings?.post_settings?.show_excerpt == 1


        // Both the list renderer and the grid renderer receive every emission of the same paged
        // flow. These collectors are tied to the view's lifecycleScope, so they end when the
        // view is destroyed, and each call replaces the previous pair.
        listJob?.cancel()
        gridJob?.cancel()
        listJob = viewLifecycleOwner.lifecycleScope.launch {
            val currentViewModel = viewModel
            val flow = currentViewModel.postProcessedPagedList

            flow.collect { item ->
                binding.postListView.submitListData(item)
            }
        }

        // Both collectors must be running before loadData so that the first page reaches both
        // renderers.
        gridJob = viewLifecycleOwner.lifecycleScope.launch {
            val newViewModel = viewModel
            val pagingFlow = newViewModel.postProcessedPagedList

            pagingFlow.collect { pagingData ->
                binding.postListView.submitGridData(pagingData)
            }
        }

        // Starts the view's load; forceRefresh is true after any retry or dismiss.
        binding.postListView.loadData(forceRefresh)
    }

    override fun reloadAll() {
    }

    fun onPostsLoaded() {
    }

    override fun refresh() {
    }

    fun refreshList() {
        // Refreshes the view's paging without rebuilding the parameters or the collectors.
        binding.postListView.refresh()
    }

    override fun updateItemState(
        id: String,
        action: Function1<Boolean, Unit>,
        b: Boolean
    ) {
    }

    override fun onScrollToTop() {
    }

    override fun dismiss() {
        // Behaves like onRetryLoad: a forced refresh and a full reload.
        forceRefresh = true
        loadPosts()
    }

    override val application: Application get() {
        // Taken from the host activity; requireActivity throws if the fragment is not attached.
        val contextSafe10 = requireActivity()
        return contextSafe10.application
    }

    fun onLoginRequired() {
    }

    /**
     * Tells the base fragment which view model class to create for viewModel.
     */
    override fun getViewModelClass(): Class<PostsListViewModel> = PostsListViewModel::class.java
}
