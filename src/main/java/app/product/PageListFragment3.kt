/*
 * Shows a list of pages or categories and opens a follow-up screen when an item is tapped.
 * onViewCreated reads the arguments into fields, fills listingStyle from the theme, sets up ads
 * and the title bar, then starts one of two loads. loadCategories fetches a flat list that arrives
 * through customPagesResult and replaces positionItems. loadCustomPosts drives a paged flow, with
 * pages added to pagesItems through addPages. Both loads read the argument fields and defaultData,
 * so they only work after onViewCreated has set them. onItemClick looks up the tapped id in both
 * lists and builds the argument bundle for the next fragment.
 */
package app.product

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.ThemeHelper
import androidx.viewbinding.ViewBindings
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.network.ApiInterface
import app.network.Resource
import app.base.BaseFragment
import model.AppColor
import app.databinding.PageListBinding2
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.defaultData.Theme
import app.obtanix.android.network.models.pagesData.PagesData
import app.obtanix.android.network.models.pagesData.PagesDataItem
import app.obtanix.android.ui.activities.HomeActivity
import app.listener.PageListActions
import app.page.ListingStyle
import app.page.PageListCallbacks
import app.page.PageListItem
import androidx.paging.compose.collectAsLazyPagingItems
import app.repository.CustomPageRepository
import app.state.ServiceLocator
import q6.AdLoader
import q6.AppUtils
import app.viewmodel.CustomPageViewModel
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import kotlinx.coroutines.launch
import java.net.URLEncoder

class PageListFragment3 :
    BaseFragment<CustomPageViewModel, PageListBinding2, CustomPageRepository>(),
    PageListCallbacks, PageListActions {

    /**
     * Taken from the host activity, so this throws IllegalStateException if it is read while the
     * fragment is detached.
     */
    override val application: Application get() =
        requireActivity().application

    /**
     * Each read of this getter builds a new repository.
     */
    override val navigator: CustomPageRepository get() =
        CustomPageRepository(
            ServiceLocator.create(disposables) as ApiInterface,
            database,
            networkManager
        )

    /**
     * Both ad containers are assigned in onViewCreated from the page list view; being lateinit,
     * reading them earlier throws.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout
    /**
     * Chooses the paged custom-post load over the category load, both on first load and in
     * onRefresh; it comes from the "custom_api" argument.
     */
    private var isCustomApi: Boolean = false

    /**
     * Assigned in onViewCreated before any load; every URL built below dereferences its
     * api_version_info.
     */
    lateinit var defaultData: DefaultData
    /**
     * Holds the category items from the latest success, which onItemClick searches by id.
     */
    private var positionItems = arrayListOf<PageListItem>()
    val listingStyle = ListingStyle()
    /**
     * Filled by addPages and searched by onItemClick alongside positionItems.
     */
    val pagesItems: ArrayList<PagesDataItem> = arrayListOf()
    /**
     * These string fields take their argument values and fall back to "" when a key is missing.
     */
    private var postType: String = ""
    private var taxonomy: String = ""
    private var itemId: String = ""
    var itemType: String = ""
    var slug: String = ""

    /**
     * Inflates the layout, then looks up the list view, the compose view and the progress bar in
     * that order. The binding is built only when all three exist; otherwise it throws. For
     * example, if the compose view is missing, the message names custAllPageView.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): PageListBinding2 {
        val view = inflater.inflate(R.layout.fragment_custom_page_list, container, false)
        // Id of the view being looked up, reported when it is missing
        var id = R.id.ams_page_list_view
        val pageListView = ViewBindings.findChildViewById(view, R.id.ams_page_list_view) as AMSPageListComposeView?
        if (pageListView != null) {
            // id is moved forward before each lookup so the exception names the view whose lookup
            // failed.
            id = R.id.custAllPageView
            val composeView = ViewBindings.findChildViewById(view, R.id.custAllPageView) as ComposeView?
            if (composeView != null) {
                id = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar) as ProgressBar?
                if (progressBar != null) {
                    return PageListBinding2(view as ConstraintLayout, pageListView, composeView, progressBar)
                }
            }
        }
        // getResourceName gives the full "package:type/name" form of the id for the error message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getViewModelClass(): Class<CustomPageViewModel> =
        CustomPageViewModel::class.java

    /**
     * Casts to HomeActivity, so hosting this fragment in any other activity throws
     * ClassCastException here.
     */
    override fun onTitleBarAction(action: AMSTitleBar.LeftButton) {
        (requireActivity() as HomeActivity).onTitleBarLeftClick(action, this)
    }

    override fun onItemLongClick(positionItem: PageListItem) {
        // Not implemented
    }

    /**
     * Clears both the loader and the no-internet state.
     */
    fun onLoadingFinished() {
        binding.pageListView.hideLoading()
        binding.pageListView.showNoInternet(false)
    }

    override fun onTimeout() {
        // Not implemented
    }

    fun onNoPages() {
        binding.pageListView.showEmptyView()
    }

    /**
     * Repeats the load chosen at start, using the stored taxonomy and itemId.
     */
    override fun onRefresh() {
        if (isCustomApi)
            loadCustomPosts(taxonomy, itemId)
        else
            loadCategories(taxonomy)
    }

    override fun onRetry() {
        // Not implemented
    }

    override fun onLoadMore() {
        binding.progressBar.visibility = View.GONE
    }

    /**
     * Appends without removing duplicates.
     */
    override fun addPages(pageData: PagesData) {
        pagesItems.addAll(pageData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var taxonomyTitle: String? = ""
        // When there are no arguments, every field keeps its "" default and isCustomApi stays
        // false.
        arguments?.let {
            taxonomy = it.getString("rest_base") ?: ""
            itemId = it.getString("id") ?: ""
            postType = it.getString("post_type") ?: ""
            slug = it.getString("slug") ?: ""
            itemType = it.getString("item_type") ?: ""
            taxonomyTitle = it.getString("customTitle")
            arguments?.getBoolean("custom_api", false)?.let { custom_api -> isCustomApi = custom_api }
        }

        // Creates the ApiData singleton if needed so the !! on the next line cannot hit null.
        ApiData.apply { if (instance == null) instance = ApiData() }
        defaultData = ApiData.instance!!.loadDefaultData(requireContext())
        adTopView = binding.pageListView.topAdView
        adBottomView = binding.pageListView.bottomAdView

        // For List
        ApiData.apply { if (instance == null) instance = ApiData() }
        val theme: Theme? = ApiData.instance!!.loadDefaultData(requireContext()).theme
        val appSettings = theme?.app_settings
        val cmsSettings = appSettings?.cms_settings
        // When a setting is absent, null app data is passed to ThemeHelper.
        listingStyle.tileBackgroundColor =
            ThemeHelper.gradientFromAppData(cmsSettings?.tile_background_color_object_on_pages_listing_page?.app_data)
        listingStyle.backgroundColor =
            ThemeHelper.gradientFromAppData(cmsSettings?.background_color_object_on_pages_listing_page?.app_data)
        val textColors = ThemeHelper.linearGradientFromAppData(cmsSettings?.text_color_object_on_pages_listing_page?.app_data)
        // Takes the first gradient color, or a default AppColor when there is no gradient or its
        // list is empty.
        listingStyle.textColor = textColors?.colors?.getOrNull(0) ?: AppColor()
        // "layout-1" maps to "2", and every other value, null included, maps to "1".
        listingStyle.layoutType = when (cmsSettings?.pages_layout) {
            "layout-0" -> "1"
            "layout-1" -> "2"
            else -> "1"
        }

        // An implementation_version such as "2" uses AdLoader; "1", an empty string or null falls
        // through to the per-placement settings.
        if (defaultData.theme?.app_monetization?.implementation_version?.isNotEmpty() == true && defaultData.theme?.app_monetization?.implementation_version != "1") {
            AdLoader(requireActivity()).load(requireActivity(), defaultData, "page_list", adTopView, adBottomView)
        } else {
            // This path looks only at the first configured ad, and only when the toggle reads 1.
            if (defaultData.theme?.app_monetization?.android?.page_lists_toggle?.toInt() == 1) {
                val adDisplay = defaultData.theme?.app_monetization?.android?.page_lists_ads?.getOrNull(0)
                if (adDisplay != null) {
                    // No ad is shown for this placement; its settings are only read
                    adDisplay.ad_unit_id
                    adDisplay.ad_position
                }
            }
        }

        // Registers this fragment with the list view so its callbacks arrive here.
        binding.pageListView.setPageListener(this)
        try {
            // "Pages" stays as the heading unless a postTitle argument replaces it below.
            binding.pageListView.setTitleHeading("Pages")
            // With null arguments, !! throws and the outer catch skips the rest of the title
            // setup. When fromBottom is false, the left button is left as is.
            if (arguments!!.getBoolean("fromBottom")) {
                if ((requireActivity() as HomeActivity).isMenuEnabled) {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            // The inner try keeps a failure while reading postTitle from undoing the left-button
            // setup above.
            try {
                if (arguments?.containsKey("postTitle") == true) {
                    arguments?.getString("postTitle")
                        ?.let { binding.pageListView.setTitleHeading(it) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }


        // When offline at start, neither load runs and only the no-internet state is shown.
        if (AppUtils.isOnline(requireContext())) {
            if (isCustomApi) loadCustomPosts(taxonomy, itemId) else loadCategories(taxonomy)
        } else {
            binding.pageListView.showNoInternet(true)
        }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed. Every non-null
        // result hides the progress bar.
        viewModel.customPagesResult.observe(viewLifecycleOwner) { result ->
            result?.let {
                binding.progressBar.visibility = View.GONE
                when (result) {
                    is Resource.Success -> {
                        val apiList = result.data
                        val sample = arrayListOf<PageListItem>()
                        apiList?.forEach { item ->
                            sample.add(PageListItem().apply {
                                title = item.name
                                // Prefers term_id over id. For example, term_id 12 with id 5 gives
                                // "12", and a null term_id gives "5".
                                id = if (item.term_id == null) item.id.toString() else item.term_id.toString()
                                parent = item.parent.toString()
                                item.link
                            })
                        }
                        // The list is replaced as a whole, so a refresh drops the earlier items.
                        positionItems.clear()
                        positionItems = sample
                        binding.pageListView.setItems(positionItems)
                    }

                    is Resource.ApiError -> {
                        // An ApiError without an error object, like any other result type, leaves
                        // the list unchanged.
                        if (result.error != null) {
                            binding.pageListView.showEmptyView()
                        }
                    }
                }
            }
        }
    }

    /**
     * The URL is the categories endpoint plus "/taxonomy" when a taxonomy is set; for example,
     * taxonomy "tags" gives "<base>/tags". A missing endpoint makes !! throw. When offline, this
     * shows the empty view rather than the no-internet view.
     */
    private fun loadCategories(taxonomy: String) {
        binding.pageListView.showLoading()
        val rest_base = if (taxonomy.isNotEmpty()) "/$taxonomy" else ""
        if (AppUtils.isOnline(requireContext())) {
            val blogsUrl =
                "${defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl!!}$rest_base"
            // Runs in the view model's scope, so the fetch is tied to the view model's life rather
            // than the view's.
            viewModel.viewModelScope.launch {
                viewModel.fetchCustomPages(blogsUrl)
            }
        } else {
            binding.pageListView.showEmptyView()
        }
    }

    /**
     * The URL is the custom-posts endpoint plus an optional "/taxonomy" and an optional "/itemId";
     * for example, "menus" and "7" give "<base>/menus/7". rest_base goes into extraParams only
     * when a taxonomy is set, but item_type always does.
     */
    private fun loadCustomPosts(taxonomy: String, itemId: String) {
        binding.pageListView.showComposeLoader(listingStyle)
        val extraParams = HashMap<String, Any>()
        var rest_base = ""
        var taxonomyData = ""
        if (taxonomy.isNotEmpty()) {
            rest_base = "/$taxonomy"
            extraParams["rest_base"] = taxonomy
        }
        extraParams["item_type"] = itemType
        // Stored on the view model before the load starts so the paged query can use them.
        viewModel.extraParams = extraParams

        if (itemId.isNotEmpty()) taxonomyData = "/$itemId"
        val blogsUrl =
            "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}$rest_base$taxonomyData"
        if (AppUtils.isOnline(requireContext())) {
            // Dropping earlier observers keeps each refresh from adding another PagesObserver.
            viewModel.pagesResult.removeObservers(viewLifecycleOwner)
            viewModel.pagesResult.observe(viewLifecycleOwner, PagesObserver(this))
            // The compose view collects pageState as paging items and hands them to the list view
            // on each recomposition.
            binding.composeView.setContent {
                val pages = viewModel.pageState.collectAsLazyPagingItems()
                binding.pageListView.setPagedItems(pages)
            }
            if (AppUtils.isOnline(requireContext())) {
                // listener and pageQuery are set before the coroutine is launched, so the load
                // sees the new URL and reports back to this fragment.
                viewModel.listener = this
                viewModel.pageQuery = blogsUrl
                // Uses the fragment's lifecycleScope, which is cancelled when the fragment is
                // destroyed, not when only its view goes.
                lifecycleScope.launch {
                    LoadPagesCoroutine(this@PageListFragment3).run()
                }
            } else {
                binding.progressBar.visibility = View.GONE
                binding.pageListView.showNoInternet(true)
            }
        } else {
            binding.pageListView.hideLoading()
            binding.pageListView.showNoInternet(true)
        }
    }

    /**
     * Gathers the matches from both lists; if neither has one, nothing happens.
     * positionItem.id!!.toLong() throws on a null or non-numeric id.
     */
    override fun onItemClick(positionItem: PageListItem) {
        val sampleList: ArrayList<PageListItem> = arrayListOf()
        val pagesList: ArrayList<PagesDataItem> = arrayListOf()
        positionItems.forEach {
            // Ids are compared as Long, so "07" and "7" match.
            if (it.id != null && it.id?.toLong() == positionItem.id!!.toLong()) {
                sampleList.add(it)
            }
        }
        pagesItems.forEach {
            if (it.id == positionItem.id!!.toLong()) {
                pagesList.add(it)
            }
        }
        if (sampleList.isNotEmpty() || pagesList.isNotEmpty()) {
            var fragment: Fragment
            val taxonomyId: String? = positionItem.id
            val bundle = Bundle()

            // A taxonomy item opens a post list filtered by that taxonomy. For example, postType
            // "book", taxonomy "genre", id 4 and title "Sci Fi" give
            // "<base>/book?genre=4&taxonomy_title=Sci+Fi", since URLEncoder turns spaces into "+".
            if (itemType.isNotEmpty() && itemType == "taxonomy") {
                fragment = CustomPostComposeListFragment()
                bundle.putString("slug", slug)
                bundle.putString("postTitle", positionItem.title)
                bundle.putString("rest_base", postType)
                bundle.putString("taxonomy", taxonomy)
                bundle.putString("id", taxonomyId)
                bundle.putString(
                    "url",
                    "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/$postType?$taxonomy=${taxonomyId}&taxonomy_title=${URLEncoder.encode(positionItem.title.toString(), "UTF-8")}"
                )
            } else {
                fragment = PostDetailFragment()
                // For tags or menus, the detail screen gets the custom-API arguments, taking id
                // and title from the first category match or, when there is none, from the first
                // page match.
                if ((taxonomy.isNotEmpty() && taxonomy == "tags") ||
                    (taxonomy.isNotEmpty() && taxonomy == "menus")
                ) {
                    bundle.putBoolean("custom_api", true)
                    bundle.putString("post_type", postType)
                    bundle.putString("rest_base", taxonomy)
                    bundle.putString("id",if(sampleList.isEmpty())pagesList[0].id.toString() else sampleList[0].id)
                    bundle.putString("customTitle",if(sampleList.isEmpty())pagesList[0].title.toString() else sampleList[0].title)
                    bundle.putBoolean("custom_api_page", true)
                } else {
                    // For a category slug, an item type that is empty or "posts" uses the blogs
                    // endpoint; any other type uses the custom-posts endpoint for postType.
                    if(slug == "category") {
                        fragment = CustomPostComposeListFragment()
                        bundle.putString("slug", slug)
                        bundle.putString("postTitle", positionItem.title)
                        bundle.putString("rest_base", postType)
                        bundle.putString("post_type", postType)
                        bundle.putString("taxonomy", taxonomy)
                        bundle.putString("id", taxonomyId)
                        if(itemType.isNotEmpty() && itemType != "posts") {
                            bundle.putString(
                                "url",
                                "${defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!}/$postType?categories=${taxonomyId}&category_title=${URLEncoder.encode(positionItem.title.toString(), "UTF-8")}"
                            )
                        }else {
                            bundle.putString(
                                "url",
                                "${defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!}?categories=${taxonomyId}&category_title=${URLEncoder.encode(positionItem.title.toString(), "UTF-8")}"
                            )
                        }
                    } else {
                        // In the remaining case, the detail screen opens the tapped id as a post.
                        bundle.putBoolean("fromPost", true)
                        bundle.putString("postId", taxonomyId)
                        bundle.putString("postTitle", (if (sampleList.isEmpty()) pagesList[0].title else sampleList[0].title).toString())
                    }
                }
            }
            fragment.arguments = bundle
            (requireActivity() as HomeActivity).showFragment(fragment, true)
        }
    }
}
