/*
 * Sets up the blog post list screen and drives its paging through PostsListViewModel.
 * onViewCreated builds the title bar, ads, image style and list or grid layout from the theme's
 * post settings and the stored preference, then calls loadPosts only when online or in offline
 * mode. loadPosts gives the view model the endpoint, the argument filters and the saved bookmark
 * ids, and feeds its paged flow into the post list view. The view calls back through
 * PostListController and PostListListener for taps, bookmarks, refresh and no-internet, and
 * dismiss reloads with forceRefresh set.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ThemeHelper
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.BaseRepository
import app.cart.related.ItemId
import app.cart.related.PostListController
import app.databinding.PostListBinding
import app.listener.PostListListener
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.repository.PostListRepository
import app.state.ServiceLocator
import app.viewmodel.PostsListViewModel
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlinx.coroutines.launch
import q6.AdLoader
import q6.AppUtils

/**
 * The blog's post list: the posts of `_get_blogs` in the post list view, paged, as a list or a grid
 * (the reader's stored choice, else the theme's posts_view_style). Its callers narrow it with their
 * arguments: a blog category ("categories", "category_title"), a search ("searchValue"), sticky
 * posts only ("is_sticky"); "postTitle" names the screen. Offline in offline mode the posts come
 * from Room. A tap opens the post (or its link in the web view when the theme says so).
 */
open class PostComposeListFragment : BaseFragment<PostsListViewModel, PostListBinding, BaseRepository>(),
    TitleBarListener, PostListController, PostListListener {

    /**
     * Assigned in onViewCreated; loadPosts, addItem and updateItemState all read it and would
     * throw if they ran before that.
     */
    lateinit var defaultData: DefaultData
    /**
     * Handed to the list view's loadData. It is false on the first load, set true by dismiss, and
     * never reset afterwards.
     */
    var forceRefresh = false

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): PostListBinding {
        // Inflates the compose list layout and wraps its root, title bar and post view in the
        // binding; the cast requires the layout's root to be a FrameLayout.
        val view = inflater.inflate(R.layout.fragment_custom_post_compose_list, container, false)
        val titleBar = view.findViewById<AMSTitleBar>(R.id.ams_post_title_bar)
        val postListView = view.findViewById<AMSPostListComposeView>(R.id.postView)
        return PostListBinding(view as FrameLayout, titleBar, postListView)
    }

    /**
     * A new PostListRepository is built on every read of this property.
     */
    override val navigator: BaseRepository
        get() = PostListRepository(ServiceLocator.create(disposables) as ApiInterface, database, networkManager)

    override val application: Application get() = requireActivity().application

    override fun getViewModelClass(): Class<PostsListViewModel> = PostsListViewModel::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates ApiData.instance if it is missing, before any ApiData load call.
        if (ApiData.instance == null) ApiData.instance = ApiData()
        defaultData = ApiData.loadDefaultData(requireContext())
        val args = arguments ?: Bundle()
        val settings = defaultData.theme?.app_settings?.post_settings

        binding.titleBar.setTitleBarListener(this)
        // postTitle wins over category_title, and "Blogs" shows when neither argument is set.
        binding.titleBar.setTitleBarHeading(args.getString("postTitle") ?: args.getString("category_title") ?: "Blogs")
        // When opened from the bottom bar there is no back button: the menu button shows if the
        // home activity has its menu on, otherwise none.
        if (args.getBoolean("fromBottom")) {
            val menu = (activity as? HomeActivity)?.isMenuEnabled == true
            binding.titleBar.setLeftButton(if (menu) AMSTitleBar.LeftButton.MENU else AMSTitleBar.LeftButton.NONE)
        }
        if (settings?.enable_post_search?.toInt() == 1) binding.titleBar.setRightButton(AMSTitleBar.RightButton.SEARCH)

        AdLoader(requireActivity()).loadAds(
            requireActivity(), defaultData, "post_list", binding.postListView.topAdView, binding.postListView.bottomAdView
        )

        binding.postListView.setListener(this)
        binding.postListView.setImageRatio(settings?.imageRatioOnPostListingPage ?: "1:1")
        binding.postListView.setImageShape(settings?.imageShapeOnPostListingPage ?: "soft_corner")
        val prefs = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
        // The stored blogViewType wins. An empty or missing value falls back to the theme's
        // posts_view_style, then to "list". For example, a stored "" with a theme value of "grid"
        // gives the grid layout.
        val viewType = prefs.getString("blogViewType", "").orEmpty().ifEmpty { settings?.posts_view_style ?: "list" }
        binding.postListView.setGridLayout(viewType == "grid")

        // Offline and outside offline mode, only the no-internet state shows and loadPosts is
        // never called.
        if (AppUtils.isOnline(requireContext()) || ThemeHelper.offlineMode) loadPosts()
        else binding.postListView.showNoInternet()
    }

    /** Points the view model at the blog endpoint with this screen's filters and shows its pages. */
    fun loadPosts() {
        val args = arguments ?: Bundle()
        val settings = defaultData.theme?.app_settings?.post_settings
        val query = HashMap<String, Any>()
        // Empty category or search strings are left out of the query rather than sent blank;
        // sticky is added only when true.
        args.getString("categories")?.takeIf { it.isNotEmpty() }?.let { query["categories"] = it }
        args.getString("searchValue")?.takeIf { it.isNotEmpty() }?.let { query["search"] = it }
        if (args.getBoolean("is_sticky")) query["sticky"] = true
        // _embed is always sent, with an empty value.
        query["_embed"] = ""
        viewModel.queryParams = query
        // The id is set even without a category, to an empty string.
        viewModel.extraParams = hashMapOf("id" to (args.getString("categories") ?: ""))
        viewModel.currentUrl = defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl ?: ""
        viewModel.listener = this
        // These view model flags carry the theme's excerpt and author settings, each true only
        // when the setting is 1.
        viewModel.isFirstPage = settings?.show_excerpt == 1
        viewModel.isLastPage = settings?.show_author_on_post_listing_page == 1
        if (ApiData.instance == null) ApiData.instance = ApiData()
        // Only numeric bookmark entries are kept, as Longs; any other entry is dropped.
        viewModel.bookmarkIds = ArrayList(ApiData.loadBookmarks(requireContext()).mapNotNull { (it as? Number)?.toLong() })

        // Both collectors read the same paged flow, one into the list adapter and one into the
        // grid adapter, and each stops with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.postProcessedPagedList.collect { binding.postListView.submitListData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.postProcessedPagedList.collect { binding.postListView.submitGridData(it) }
        }
        // Loading starts only after the collectors are attached.
        binding.postListView.loadData(forceRefresh)
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) {
        setTitleBarButton(button, this)
    }

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {
        if (button == AMSTitleBar.RightButton.SEARCH) {
            // The post search, as the product list opens it for posts.
            val fragment = SearchFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("fromSearch", true)
                putBoolean("search_post", true)
            }
            showFragment(fragment)
        }
    }

    override fun addItem(item: ItemId) {
        val settings = defaultData.theme?.app_settings?.post_settings
        // With the web view setting at 1, the post's url opens in WebViewFragment; otherwise
        // PostDetailFragment receives the whole item plus its id and title.
        val fragment = if (settings?.enable_web_view_interface_bool?.toInt() == 1) {
            WebViewFragment().apply { arguments = Bundle().apply { putString("url", item.url) } }
        } else {
            PostDetailFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("post", item)
                    putString("postId", item.id)
                    putString("postTitle", item.title)
                    putBoolean("fromPost", true)
                }
            }
        }
        showFragment(fragment)
    }

    override fun onNoInternet() {
        binding.postListView.showNoInternet()
    }

    override fun dismiss() {
        // Set before reloading, so loadData is told to refresh.
        forceRefresh = true
        loadPosts()
    }

    override fun refresh() {
        binding.postListView.refresh()
    }

    /**
     * These three callbacks do nothing on this screen.
     */
    override fun loadMore() {}
    override fun updateItem(item: ItemId) {}
    override fun onScrollToTop() {}

    /**
     * A row's bookmark tap ([isActive]: bookmarked now): added or removed at the store, whose answer
     * is the ids the app keeps (prefs "bookmark"); [callback] gets the row's state after it.
     */
    override fun updateItemState(itemId: String, callback: Function1<Boolean, Unit>, isActive: Boolean) {
        val api = defaultData.api_version_info
        // The token is "token_type access_token" from the saved login, or empty when signed out;
        // the request is sent either way.
        val token = ApiData.loadLoginData(requireContext())?.let { "${it.token_type} ${it.access_token}" } ?: ""
        // A non-numeric itemId throws NumberFormatException here.
        val params = hashMapOf("post_ids" to arrayListOf(itemId.toLong()))
        // Maps the call's success to the row state: on success the row keeps isActive, on failure
        // it reverts. For example, a failed bookmark tap (isActive true) reports false.
        val done: (Boolean) -> Unit = { changed -> callback(if (changed) isActive else !isActive) }
        // The returned ids are saved only while the fragment is attached, because requireContext
        // would throw otherwise.
        val keep: (ArrayList<Long>) -> Unit = { ids -> if (isAdded) ApiData.saveBookmarks(requireContext(), ids) }
        if (isActive) viewModel.addBookmark(api?.api_ams_wc_post_bookmarks_add?.apiUrl ?: "", token, params, done, keep)
        else viewModel.removeBookmark(api?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: "", token, params, done, keep)
    }
    /**
     * Does nothing on this screen.
     */
    override fun reloadAll() {}
}
