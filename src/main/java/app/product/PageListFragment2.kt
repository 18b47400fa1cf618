/*
 * Shows a list of categories or custom pages and opens deeper screens from it. onViewCreated reads
 * the navigation arguments into fields and sets up ads and the title. It then fills the list from
 * one of three sources: children left on ApiData for a subcategory screen, the custom-posts
 * endpoint, or the blog-categories tree endpoint. Network results arrive through two view-model
 * observers, which replace items and push them to the view. Tapping an item that has children
 * stores them on ApiData and opens a new subcategory instance that reads them back, and onRefresh
 * repeats the same choice of source.
 */
package app.product

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.blogCategories.BlogCategoriesItem
import app.obtanix.android.network.models.defaultData.AdModel
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.ui.activities.HomeActivity
import app.base.BaseFragment
import app.base.BaseRepository
import app.databinding.SimplePageListBinding
import app.page.PageListCallbacks
import app.page.PageListItem
import app.repository.CategoryRepository
import app.viewmodel.CategoryViewModel
import app.language.LanguageUtils
import app.state.ServiceLocator
import com.obvomex.baselibrary.custompages.AMSPageListComposeView
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import q6.AdLoader
import app.network.ApiInterface
import app.network.Resource

class PageListFragment2 : BaseFragment<CategoryViewModel, SimplePageListBinding, BaseRepository>(), PageListCallbacks {
    private lateinit var defaultData: DefaultData
    private lateinit var adTopView: LinearLayout
    private lateinit var adBottomView: LinearLayout
    /**
     * Set from the custom_api argument in onViewCreated; it chooses the custom-posts endpoint over
     * the category tree in the initial load, in refresh and in long press.
     */
    private var useCustomApi = false
    override fun getViewModelClass(): Class<CategoryViewModel> = CategoryViewModel::class.java

    /**
     * A getter, so each read builds a new CategoryRepository rather than reusing a stored one.
     */
    override val navigator: BaseRepository get() =
        CategoryRepository(
            ServiceLocator.createApi(disposables) as ApiInterface,
            database,
            networkManager
        )

    override val application: Application get() = requireActivity().application

    /**
     * Inflates fragment_category by hand and wraps it in the binding; the cast throws unless the
     * root view is a ConstraintLayout.
     */
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SimplePageListBinding {
        val rootView = inflater.inflate(R.layout.fragment_category, container, false)
        val pageListView = rootView.findViewById<AMSPageListComposeView>(R.id.ams_page_list_view)

        // Stops with the resource name of the missing list view instead of building a binding
        // around a null view.
        if (pageListView == null) {
            val missingId = rootView.resources.getResourceName(R.id.ams_page_list_view)
            throw NullPointerException("Missing required view with ID: $missingId")
        }


        return SimplePageListBinding(rootView as ConstraintLayout, pageListView)

    }

    /**
     * Tapping an item without children does nothing. Otherwise the children go through the ApiData
     * singleton, because the new fragment's arguments carry only the is_subcategory flag and it
     * reads the list back in onViewCreated.
     */
    override fun onItemClick(item: PageListItem) {
        if (item.children == null || item.children.isNullOrEmpty()) return
        ApiData.getInstance()?.categoryChildList = item.children
        val categoryFragment = PageListFragment2().apply {
            arguments = Bundle().apply {
                putBoolean("is_subcategory", true)
            }
        }
        showFragment(
            categoryFragment
        )
    }

    override fun onItemLongClick(item: PageListItem) {
        val id = item.id
        // Looks for items in the current list whose numeric id equals the pressed item's id, so
        // "12" matches a stored "12"; nothing opens when no item matches.
        val categoryItem = items.filter { it.id != null && it.id?.toInt() == item.id!!.toInt() }

        if (categoryItem.isNotEmpty()) {
            // In custom API mode the custom post list gets this screen's slug, post type and
            // title, plus a URL of the form <custom posts
            // url>/<postType>?<slug>=<id>&taxonomy_title=<encoded title>. For example, post type
            // "book", slug "genre" and id "7" give .../book?genre=7&taxonomy_title=...
            if (useCustomApi) {
                val cpt = CustomPostComposeListFragment()
                cpt.arguments = Bundle().apply {
                    putString("slug", slug)
                    putString("id", id)
                    putString("post_type", postType)
                    putString("category_title", categoryTitle)
                    putString("rest_base", postType)
                    putString(
                        "url",
                        "${
                            defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl
                        }/$postType?$slug=$id&taxonomy_title=${Uri.encode(categoryTitle)}"
                    )
                }
                showFragment(cpt)
                return
            }
            // Otherwise the regular post list is filtered by passing this item's id as categories.
            val productListFragment = PostComposeListFragment().apply {
                arguments = Bundle().apply {
                    putString("categories", id)
                    putString("category_title", item.name)
                }
            }
            showFragment(
                productListFragment
            )
        }
    }

    /**
     * A timeout is handled the same way as a manual refresh.
     */
    override fun onTimeout() {
        onRefresh()
    }

    override fun onRetry() {
    }

    override fun onLoadMore() {
    }

    /**
     * Does nothing when hasNetworkAccess reports no connection. Otherwise it resets the view,
     * shows loading and picks the same source as onViewCreated, with a subcategory screen showing
     * its in-memory items again instead of fetching.
     */
    override fun onRefresh() {
        if (hasNetworkAccess(requireContext(), this)) {
            binding.pageListView.resetView()
            binding.pageListView.showLoading()
            if (arguments?.getBoolean("is_subcategory") == true) {
                binding.pageListView.listLoaded = true
                binding.pageListView.setItems(items)
            } else if (useCustomApi) loadCustomPosts(restBase, postId) else loadAllCategories(restBase)
        }
    }

    override fun onTitleBarAction(action: AMSTitleBar.LeftButton) {
        setTitleBarButton(action, this)
    }

    /**
     * Navigation arguments cached in onViewCreated, each defaulting to an empty string; the load
     * methods leave out a path segment when its value is empty.
     */
    private var restBase: String = ""
    private var postId: String = ""
    private var postType: String = ""
    private var slug: String = ""
    private var categoryTitle: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restBase = arguments?.getString("rest_base") ?: ""
        postId = arguments?.getString("id") ?: ""
        postType = arguments?.getString("post_type") ?: ""
        slug = arguments?.getString("slug") ?: ""
        categoryTitle = arguments?.getString("title") ?: ""
        useCustomApi = arguments?.getBoolean("custom_api") ?: false
        val isSubcategory = arguments?.getBoolean("is_subcategory") ?: false

        ApiData.getInstance()
        // defaultData must be loaded before ads or any request, because the ad settings and every
        // endpoint URL are read from it.
        defaultData = ApiData.loadDefaultData(requireContext())
        adTopView = binding.pageListView.topAdView
        adBottomView = binding.pageListView.bottomAdView
        // Ads are loaded differently depending on the monetization implementation version
        if (defaultData.theme?.app_monetization?.implementation_version.isNullOrEmpty() || defaultData.theme?.app_monetization?.implementation_version == "1") {
            // The first page-list ad is looked up only when page_lists_toggle parses to 1;
            // getOrNull gives null for an empty ad list, which skips the let block.
            if (defaultData.theme
                    ?.app_monetization?.android?.page_lists_toggle?.toInt() == 1
            ) {
                val adModel: AdModel? =
                    defaultData.theme
                        ?.app_monetization?.android?.page_lists_ads?.getOrNull(0)
                adModel?.let {
                    binding.pageListView.topAdView
                    binding.pageListView.bottomAdView
                    it.ad_unit_id
                    it.ad_position
                }
            }
        } else {
            // Any other implementation version hands both ad containers to AdLoader under the
            // post_cat placement key.
            val adLoader = AdLoader(requireActivity())
            adLoader.load(requireActivity(), defaultData, "post_cat", adTopView, adBottomView)
        }

        // Registers this fragment for click, refresh, timeout and title-bar callbacks before any
        // loading starts.
        binding.pageListView.setPageListener(this)
        try {
            LanguageUtils.translateFromEnglish("Pages") {
                binding.pageListView.setTitleHeading(it)
            }
            // requireArguments throws when there are no arguments, and so can the HomeActivity
            // cast; the outer catch absorbs both and skips the rest of the title setup.
            if (requireArguments().getBoolean("fromBottom") == true) {
                // The left button changes only for screens opened from the bottom bar: it is a
                // menu button when the home activity enables the menu, and no button otherwise.
                if ((requireActivity() as HomeActivity).isMenuEnabled) {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    binding.pageListView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
            try {
                // A translated postTitle, when that argument exists, replaces the default
                // translated "Pages" heading.
                if (requireArguments().containsKey("postTitle")) {
                    requireArguments().getString("postTitle")?.let { postTitle ->
                        LanguageUtils.translate(postTitle) {
                            binding.pageListView.setTitleHeading(it)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (hasNetworkAccess(requireContext(), this)) {
            binding.pageListView.showLoading()
            when {
                isSubcategory -> {
                    // A subcategory screen takes the children left on ApiData by the tap handler,
                    // but only while items is empty, so a list it already holds is kept.
                    if (items.isEmpty()) {
                        val categories = ApiData.getInstance()?.categoryChildList!!
                        items.clear()
                        // items holds a copy of the list held by ApiData, so a later items.clear()
                        // leaves that shared list intact.
                        items = ArrayList(categories as ArrayList<PageListItem>)
                    }
                    binding.pageListView.listLoaded = true
                    binding.pageListView.setItems(items)
                }

                useCustomApi -> loadCustomPosts(restBase, postId)
                else -> loadAllCategories(restBase)
            }
        }
        // Custom pages results become flat items with id and parent converted to strings,
        // replacing the whole list; an API error shows the error state, and loading or other
        // states leave the view as it is.
        viewModel.customPagesResult.observe(viewLifecycleOwner) {
            it?.let { result ->
                when (result) {
                    is Resource.Success -> {
                        val brands = result.data!!
                        val cats = arrayListOf<PageListItem>()
                        brands.forEach { item ->
                            val cat = PageListItem()
                            cat.name = item.name
                            cat.id = item.id.toString()
                            cat.parent = item.parent.toString()
                            cats.add(cat)
                        }
                        items.clear()
                        items = cats
                        binding.pageListView.listLoaded = true
                        binding.pageListView.setItems(items)
                    }

                    is Resource.ApiError -> {
                        binding.pageListView.showError()
                    }

                    else -> {
                    }

                }
            }
        }
        // Blog category results are converted recursively, so each item keeps its children for
        // onItemClick to pass one level down.
        viewModel.blogCategoriesResult.observe(viewLifecycleOwner) {

            it?.let { result ->
                when (result) {
                    is Resource.Success -> {
                        val categoriesTree = result.data!!
                        val cats = categoriesTree.toCategoryItems()
                        items.clear()
                        items = cats
                        binding.pageListView.listLoaded = true
                        binding.pageListView.setItems(items)
                    }

                    is Resource.ApiError -> {
                        binding.pageListView.showError()
                    }

                    else -> {
                    }

                }
            }
        }
    }

    /**
     * The list currently shown. Each result replaces it entirely, and the long-press lookup reads
     * it.
     */
    private var items = ArrayList<PageListItem>()
    private fun loadAllCategories(restBase: String) {
        // An empty restBase adds nothing; otherwise it is appended as a path segment, so "news"
        // requests <categories url>/news.
        val apiPath = if (restBase.isNotEmpty()) "/$restBase" else ""
        viewModel.requestGetBlogCategoriesTree(
            "${
                defaultData.api_version_info?.api_ams_wc_get_all_blog_categories?.apiUrl!!
            }${apiPath}"
        )
    }

    companion object Helpers {
        /**
         * Recursively maps name, term_id as id, parent and children. Every node's children must be
         * non-null, and an empty list ends the recursion.
         */
        fun List<BlogCategoriesItem>.toCategoryItems(): ArrayList<PageListItem> {
            val items = arrayListOf<PageListItem>()
            this.forEach { item ->
                val category = PageListItem()
                category.name = item.name
                category.id = item.term_id.toString()
                category.parent = item.parent.toString()
                category.children = item.children!!.toCategoryItems()
                items.add(category)
            }

            return items

        }
    }

    /**
     * Appends restBase and then postId as optional path segments. For example, "pages" and "5"
     * give <custom posts url>/pages/5, and two empty values give the bare URL.
     */
    private fun loadCustomPosts(
        restBase: String,
        postId: String
    ) {
        val apiRestBase = if (restBase.isNotEmpty()) "/$restBase" else ""
        val apiPath = if (postId.isNotEmpty()) "/$postId" else ""
        viewModel.requestCustomPages(
            "${
                defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
            }${apiRestBase}${apiPath}"
        )
    }

}
