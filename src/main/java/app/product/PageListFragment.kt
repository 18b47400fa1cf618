/*
 * Shows a list of pages in one of two modes: a stored "more pages" list, or a paged network query
 * run through PagesViewModel. onViewCreated loads DefaultData, sets up ads and the list style, and
 * applies the title and left button from the arguments. It then picks the data source, and
 * onRefresh repeats that choice. Network loading goes through fetchPages, which fills the view
 * model's listener, query URL and parameters before launching getAllPages. Results reach pageItems
 * through addPages, and item clicks search pageItems to find the link and title of the chosen
 * page.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.PageListBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.pagesData.PagesData
import app.obtanix.android.network.models.pagesData.PagesDataItem
import app.obtanix.android.ui.activities.HomeActivity
import app.page.PageListCallbacks
import app.page.PageListItem
import app.repository.PageListRepository
import app.state.ServiceLocator
import app.viewmodel.PagesViewModel
import model.AppColor
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import app.listener.PageListActions
import app.network.ApiInterface
import androidx.paging.compose.collectAsLazyPagingItems
import q6.AdLoader
import kotlinx.coroutines.launch

class PageListFragment : BaseFragment<PagesViewModel, PageListBinding, BaseRepository>(), PageListCallbacks, PageListActions {
    /**
     * Lookup table for clicks, filled by the more-pages loop and by addPages; this class only ever
     * appends to it.
     */
    val pageItems = arrayListOf<PagesDataItem>()
    lateinit var defaultData: DefaultData
    /**
     * Read from the "searchValue" argument; while empty, fetchPages sends no "search" parameter.
     */
    private var searchValue: String = ""
    /**
     * Set in onViewCreated from the "open_more_pages" argument, so onRefresh takes the network
     * branch unless onViewCreated has already set it.
     */
    var openMorePages = false

    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout

    /**
     * Built in onViewCreated and passed to showComposeLoader, so fetchPages must run after the
     * style has been filled.
     */
    private val pageListStyle = app.page.ListingStyle()

    fun refreshPages() {
        binding.pageListView.reloadList()
    }

    override fun onLoadMore() {
        binding.pageListView.hideLoading()
    }

    override fun onRefresh() {
        // Repeats the onViewCreated branching. More-pages mode rebuilds from stored data with no
        // network check. Otherwise pages are fetched only when online or ThemeHelper.offlineMode is true.
        if (openMorePages) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // The result is asserted non-null, so a null from loadMorePages throws a
            // NullPointerException here.
            val pageItemsMorePages = ApiData.loadMorePages(requireContext())
            if (pageItemsMorePages!!.isNotEmpty()) {
                val listpageItems = arrayListOf<PageListItem>()
                for (i in pageItemsMorePages!!.indices) {
                    val pageListItem = PageListItem()
                    pageListItem.title = pageItemsMorePages.get(i).title.rendered
                    pageListItem.id = pageItemsMorePages.get(i).id.toString()
                    pageListItem.parent = pageItemsMorePages.get(i).parent.toString()
                    listpageItems.add(pageListItem)
                    // The link is kept only in pageItems, since PageListItem holds just title, id
                    // and parent, and a click needs the link.
                    pageItems.add(
                        PagesDataItem(
                            title = Title(pageItemsMorePages.get(i).title.rendered),
                            id = pageItemsMorePages.get(i).id,
                            parent = pageItemsMorePages.get(i).parent,
                            link = pageItemsMorePages.get(i).link
                        )
                    )
                }
                binding.pageListView.setItems(listpageItems)
            }
        } else {
            if (ensureNetwork(requireContext(), this) || ThemeHelper.offlineMode) {

                // for Jetpack Compose
                binding.composeView.setContent {
                    // Collecting inside setContent ties the paging flow to the composition, which
                    // hands each new snapshot to the list view.
                    val filteredGridItems = viewModel.items.collectAsLazyPagingItems()
                    binding.pageListView.setPagedItems(filteredGridItems)
                }
                fetchPages()
            }
        }

    }

    override fun onTimeout() {

    }

    override fun onTitleBarAction(action: AMSTitleBar.LeftButton) {
        val parent: HomeActivity = requireActivity() as HomeActivity
        parent.onTitleBarLeftClick(action, this)
    }

    /**
     * A normal click and a long click both open the page the same way.
     */
    override fun onItemClick(positionItem: PageListItem) {
        onItemLongClick(positionItem)
    }

    override fun onItemLongClick(positionItem: PageListItem) {
        val postId = positionItem.id
        // A null id becomes null and matches nothing; a non-numeric id makes toLong throw.
        val posts = pageItems.filter { it.id == postId?.toLong() }
        if (posts.isNotEmpty()) {
            val bundle = Bundle()
            var fragment2 : Fragment
            // Any null in this settings chain throws through the !!. A value of 1 opens
            // WebViewFragment with "url"; every other value opens PostDetailFragment, which gets
            // no "url".
            if (defaultData.theme?.app_settings?.cms_settings?.enable_web_view_interface_bool?.toInt()!! == 1) {
                fragment2 = WebViewFragment()
                bundle.putString("url", posts[0].link)
                bundle.putString("pageId", postId)
                bundle.putString("pageTitle", posts[0].title?.rendered)
            } else {
                fragment2 = PostDetailFragment()
                bundle.putString("pageId", postId)
                bundle.putString("pageTitle", posts[0].title?.rendered)
            }

            // The bundle is attached before showFragment so the new fragment can read it when it
            // is created.
            fragment2.arguments = bundle
            (requireActivity() as HomeActivity).showFragment(fragment2, true)
        }
    }

    /**
     * Each read of this property builds a new PageListRepository around a freshly created API.
     */
    override val navigator: BaseRepository get() {
        return PageListRepository(
            ServiceLocator.createApi(disposables) as ApiInterface,
            database, networkManager
        )
    }

    /**
     * Binds the layout by hand. missingId records which lookup failed, so the exception names it.
     * For example, if the list view is found but the compose view is not, the message names
     * custAllPageView.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): PageListBinding {
        val v: View = inflater.inflate(R.layout.fragment_page_list_compose, container, false)
        var missingId = R.id.ams_page_list_view
        val pageListView: AMSPageListComposeView? = ViewBindings.findChildViewById(v, R.id.ams_page_list_view)
        if (pageListView != null) {
            missingId = R.id.custAllPageView
            val composeView: ComposeView? = ViewBindings.findChildViewById(v, R.id.custAllPageView)
            if (composeView != null) {
                return PageListBinding(v as ConstraintLayout, pageListView, composeView)
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates the ApiData instance if needed before loadDefaultData is called.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        defaultData = ApiData.loadDefaultData(requireContext())

        adTopView = binding.pageListView.topAdView
        adBottomView = binding.pageListView.bottomAdView

        // Configure AdLoader based on version
        val implementationVersion =
            defaultData.theme?.app_monetization?.implementation_version
        // Any non-empty version other than "1" hands both ad containers to AdLoader for the
        // "page_list" placement. A null, "" or "1" value uses the toggle branch instead.
        if (!implementationVersion.isNullOrEmpty() && implementationVersion != "1") {
            AdLoader(
                requireActivity(),
            ).load(requireActivity(), defaultData, "page_list", adTopView, adBottomView)


        } else {
            // Only a toggle of 1 together with a first ad model reaches the block, and the block
            // only reads the two ad views.
            if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                // A null or empty ad list skips the block.
                defaultData.theme?.app_monetization?.android?.page_lists_ads?.getOrNull(0)
                    ?.let { admodel ->
                        val topAdView = binding.pageListView.topAdView
                        val bottomAdView = binding.pageListView.bottomAdView
                        // no banner is shown for this ad model
                    }
            }
        }

        //Style for page list view
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // This local hides the field of the same name, so the style below is read from a second
        // load of DefaultData.
        val defaultData = ApiData.loadDefaultData(requireContext())
        pageListStyle.tileBackground = ThemeHelper.gradientFromAppData(
            defaultData.theme?.app_settings?.cms_settings?.tile_background_color_object_on_pages_listing_page?.app_data
        )
        pageListStyle.background = ThemeHelper.gradientFromAppData(
            defaultData.theme?.app_settings?.cms_settings?.background_color_object_on_pages_listing_page?.app_data
        )
        // Uses the first colour stop of the gradient; a missing gradient or an empty colour list
        // falls back to a default AppColor().
        pageListStyle.textColor =
            ThemeHelper.linearGradientFromAppData(
                defaultData.theme?.app_settings?.cms_settings?.text_color_object_on_pages_listing_page?.app_data
            )?.colors?.getOrNull(0)
                ?: AppColor()
        // "layout-1" maps to "2"; "layout-0" and any other value, null included, map to "1".
        pageListStyle.layout =
            if (defaultData.theme?.app_settings?.cms_settings?.pages_layout == "layout-1") "2" else if (defaultData.theme?.app_settings?.cms_settings?.pages_layout == "layout-0") "1" else "1"

        val pageListPref = arguments
        // Missing arguments or a missing key both leave the search term empty.
        searchValue = pageListPref?.getString("searchValue", "") ?: ""

        try {
            var title = "Pages"
            binding.pageListView.setTitleHeading(title)
            // With no arguments, the !! throws into the outer catch. The "Pages" heading is
            // already set by then, so only the button and postTitle steps are skipped.
            if (pageListPref!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled) {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            try {
                // A non-null "postTitle" replaces the "Pages" heading; a null one keeps it.
                if (pageListPref!!.containsKey("postTitle")) {
                    val postTitle = pageListPref!!.getString("postTitle")
                    if (postTitle != null) {
                        title = postTitle
                        binding.pageListView.setTitleHeading(title)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The listener is registered before either load path, so their callbacks reach this
        // fragment.
        binding.pageListView.setPageListener(this)

        // check for open more pages
        openMorePages = pageListPref?.getBoolean("open_more_pages") ?: false
        if (openMorePages) {
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val pageItemsMorePages = ApiData.loadMorePages(requireContext())
            if (pageItemsMorePages!!.isNotEmpty()) {
                val listPageItems = arrayListOf<PageListItem>()
                for (i in pageItemsMorePages!!.indices) {
                    val pageListItem = PageListItem()
                    pageListItem.title = pageItemsMorePages.get(i).title.rendered
                    pageListItem.id = pageItemsMorePages.get(i).id.toString()
                    pageListItem.parent = pageItemsMorePages.get(i).parent.toString()
                    listPageItems.add(pageListItem)
                    pageItems.add(
                        PagesDataItem(
                            title = Title(pageItemsMorePages.get(i).title.rendered),
                            id = pageItemsMorePages.get(i).id,
                            parent = pageItemsMorePages.get(i).parent,
                            link = pageItemsMorePages.get(i).link
                        )
                    )
                }
                binding.pageListView.setItems(listPageItems)
            }
        } else {
            // Offline with ThemeHelper.offlineMode false: call F(true) and fetch nothing.
            if (!ensureNetwork(requireContext(), this) && !ThemeHelper.offlineMode) {
                // In this case no observer is attached and no fetch starts.
                binding.pageListView.showNoInternet(true)
            } else {
                // The observer is tied to the view lifecycle and is attached only on the network
                // path.
                viewModel.pageData.observe(viewLifecycleOwner, PagesResultObserver(this))

                // for Jetpack Compose
                binding.composeView.setContent {
                    val filteredGridItems = viewModel.items.collectAsLazyPagingItems()
                    binding.pageListView.setPagedItems(filteredGridItems)
                }

                fetchPages()
            }
        }
    }

    private fun fetchPages() {
        // Offline and not in preview mode
        if (!ensureNetwork(requireContext(), this) && !ThemeHelper.offlineMode) {

            // Hiding the loader first keeps it from staying on screen behind the no-internet
            // state.
            binding.pageListView.hideLoading()
            binding.pageListView.showNoInternet(true)

        } else {
            // Draws the loader with the colours and layout chosen in onViewCreated.
            binding.pageListView.showComposeLoader(pageListStyle)
            viewModel.apply {
                listener = this@PageListFragment
                query =
                    defaultData?.api_version_info?.api_ams_wc_get_pages?.apiUrl!!
                val map = HashMap<String, Any>()
                // For example, a searchValue of "faq" sends {"search": "faq"}, while "" sends an
                // empty map.
                if (searchValue.length > 0) {
                    map["search"] = searchValue
                }
                // The listener, query and parameters are all set before getAllPages runs, so it
                // reads the current values.
                queryParams = map
            }

            //fetch pages
            lifecycleScope.launch {
                getAllPages()
            }

        }
    }

    override fun addPages(pageData: PagesData) {
        // Adds every item of the result, so pages from each loaded batch stay available to the
        // click handlers.
        pageItems!!.addAll(pageData)  //save to local var
    }

    override fun getViewModelClass(): Class<PagesViewModel> {
        return PagesViewModel::class.java
    }

    override fun onRetry() {
        // A retry only hides the loader; it does not start a new fetch.
        binding.pageListView.hideLoading()

    }

    fun onSearchCleared() {

    }
    fun releaseAds() {
        // Refreshes the paged items when the view holds them; when pagingItems is null, nothing
        // happens.
        binding.pageListView.pagingItems?.refresh()

    }

    override val application: Application get() {
        // requireActivity throws if the fragment is not attached to an activity.
        return requireActivity().application
    }

}
