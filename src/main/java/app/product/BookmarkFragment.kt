/*
 * Wires the title bar and the post list view to this fragment. It then sets the view model's page
 * source from the stored bookmark ids and collects its paged data into the list while the view
 * lives. Any change to what should be listed follows the same two steps. First,
 * pointAtStoredBookmarks builds a new source from the ids stored now. Then refresh makes the list
 * view reload from it. Bookmark toggles go through updateItemState, which stores the server's
 * answer before that reload.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.cart.related.ItemId
import app.cart.related.PostListController
import app.databinding.PostListBinding
import app.listener.PostListListener
import app.network.ApiInterface
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.repository.BookmarkRepository
import app.state.ServiceLocator
import app.viewmodel.BookmarkViewModel
import com.obvomex.baselibrary.custompost.AMSPostListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.TitleBarListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The reader's bookmarked posts, opened from the account menu: the posts whose ids the app keeps
 * (prefs "bookmark"; offline, Room's copies in "bookmark_offline" order) in the post list view,
 * paged by [BookmarkViewModel]. A tap opens the post; a row's bookmark tap removes (or adds) it on
 * the server, keeps the list the server answers and shows the list again.
 */
class BookmarkFragment : BaseFragment<BookmarkViewModel, PostListBinding, BookmarkRepository>(),
    TitleBarListener, PostListController, PostListListener {

    /**
     * Set at the start of onViewCreated; every later member reads it, so none may run before.
     */
    lateinit var defaultData: DefaultData

    val bookmarkViewModel: BookmarkViewModel get() = viewModel

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): PostListBinding {
        // The binding is built by hand from the inflated layout; its root must be a FrameLayout
        // for the cast.
        val view = inflater.inflate(R.layout.fragment_custom_post_compose_list, container, false)
        return PostListBinding(
            view as FrameLayout, view.findViewById(R.id.ams_post_title_bar), view.findViewById<AMSPostListComposeView>(R.id.postView)
        )
    }

    override val navigator: BookmarkRepository
        get() = BookmarkRepository(ServiceLocator.create(disposables) as ApiInterface, database, networkManager)

    override val application: Application get() = requireActivity().application

    override fun getViewModelClass(): Class<BookmarkViewModel> = BookmarkViewModel::class.java

    /**
     * An empty string when no login is stored; otherwise token type and access token joined by a
     * space.
     */
    private val token: String
        get() = ApiData.loadLoginData(requireContext())?.let { "${it.token_type} ${it.access_token}" } ?: ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ApiData.instance == null) ApiData.instance = ApiData()
        defaultData = ApiData.loadDefaultData(requireContext())
        val settings = defaultData.theme?.app_settings?.post_settings
        binding.titleBar.setTitleBarListener(this)
        binding.titleBar.setTitleBarHeading(getString(R.string.bookmark))
        binding.titleBar.setLeftButton(AMSTitleBar.LeftButton.BACK)
        binding.postListView.setListener(this)
        // With no post settings the list uses a 1:1 ratio and soft corners.
        binding.postListView.setImageRatio(settings?.imageRatioOnPostListingPage ?: "1:1")
        binding.postListView.setImageShape(settings?.imageShapeOnPostListingPage ?: "soft_corner")
        // Sets the source before collection starts and before loadData asks for the first page.
        pointAtStoredBookmarks()
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a submit still running when a newer page list arrives;
            // collection ends with the view's lifecycle.
            bookmarkViewModel.stateFlow.collectLatest { binding.postListView.submitListData(it) }
        }
        binding.postListView.loadData(false)
    }

    /** Shown again (a screen above it closed): lists the bookmarks stored now. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            pointAtStoredBookmarks()
            binding.postListView.refresh()
        }
    }

    /** The view model's next page source lists the bookmarks stored now. */
    private fun pointAtStoredBookmarks() {
        val settings = defaultData.theme?.app_settings?.post_settings
        // A missing blogs URL becomes an empty string; excerpts and author show only when their
        // setting is exactly 1.
        bookmarkViewModel.loadBookmarks(
            this, defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl ?: "", token,
            longs(ApiData.loadBookmarks(requireContext())), longs(ApiData.loadOfflineBookmarks(requireContext())),
            showExcerpts = settings?.show_excerpt == 1, showAuthor = settings?.show_author_on_post_listing_page == 1
        )
    }

    /**
     * Each stored Number becomes a Long, e.g. 12.0 gives 12; entries that are not numbers are
     * dropped.
     */
    private fun longs(ids: ArrayList<*>) = ArrayList(ids.mapNotNull { (it as? Number)?.toLong() })

    /**
     * isActive picks the endpoint: true adds, false removes. itemId must be numeric, or toLong
     * throws NumberFormatException.
     */
    override fun updateItemState(itemId: String, callback: Function1<Boolean, Unit>, isActive: Boolean) {
        val api = defaultData.api_version_info
        val params = hashMapOf("post_ids" to arrayListOf(itemId.toLong()))
        // The list is rebuilt only when the server reports a change and the fragment is still
        // attached; the caller's callback gets the result either way.
        val done: (Boolean) -> Unit = { changed ->
            if (changed && isAdded) {
                pointAtStoredBookmarks()
                binding.postListView.refresh()
            }
            callback(changed)
        }
        // The id list the server returns replaces the stored bookmarks, but only while attached;
        // null keeps what is stored.
        val keep: (ArrayList<Long>?) -> Unit = { ids -> if (ids != null && isAdded) ApiData.saveBookmarks(requireContext(), ids) }
        if (isActive) bookmarkViewModel.addBookmark(api?.api_ams_wc_post_bookmarks_add?.apiUrl ?: "", token, params, done, keep)
        else bookmarkViewModel.removeBookmark(api?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: "", token, params, done, keep)
    }

    override fun addItem(item: ItemId) {
        // The post goes along whole, with its id and title also as separate arguments.
        showFragment(PostDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("post", item)
                putString("postId", item.id)
                putString("postTitle", item.title)
                putBoolean("fromPost", true)
            }
        })
    }

    override fun onLeftButtonClick(button: AMSTitleBar.LeftButton) = setTitleBarButton(button, this)

    override fun onRightButtonClick(button: AMSTitleBar.RightButton) {}

    /**
     * The list view shows its own no-network state.
     */
    override fun onNoInternet() = binding.postListView.showNoInternet()

    override fun refresh() = binding.postListView.refresh()

    /**
     * The remaining list callbacks need nothing from this screen.
     */
    override fun dismiss() {}
    override fun loadMore() {}
    override fun updateItem(item: ItemId) {}
    override fun onScrollToTop() {}
    override fun reloadAll() {}
}
