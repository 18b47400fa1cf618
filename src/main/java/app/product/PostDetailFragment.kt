/*
 * Shows the detail screen for one blog post, one page, or a custom-API post list, choosing the
 * source from the fragment arguments and the stored DefaultData configuration. onViewCreated loads
 * that configuration into defaultData and seeds the view model with a token and bookmark ids. If a
 * serialized post was passed, it draws a heading, image, content and tags layout at once. It then
 * attaches observers for the three response streams and starts a fetch through fetchPostsByUrl,
 * fetchPostDetail or fetchPageDetail. Ads come from the theme's detail-page ad entry through
 * AdLoader and from the stored monetization list, which showMonetizationAds walks item by item
 * while showLocationAds walks each item's locations through completion callbacks. Bookmark toggles
 * go to the server when Wi-Fi or cellular is up, or are queued in a stored id-to-flag map in
 * offline mode; refreshBookmarks later sends that queue as add and remove requests.
 */
package app.product

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.network.ApiInterface
import app.base.BaseFragment
import logging.Logger2
import q6.AdLoader
import androidx.activity.ThemeHelper
import app.databinding.PageDetailBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.asyncDashboard.Image
import app.obtanix.android.network.models.defaultData.AppMonetizationDataItem
import app.obtanix.android.network.models.defaultData.DefaultData
import app.obtanix.android.network.models.defaultData.Location
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.obtanix.android.network.models.productDetail.ProductDetailsImageModel
import app.obtanix.android.ui.activities.HomeActivity
import com.obvomex.baselibrary.titlebar.TitleBarListener
import app.page.PostDetailAdapterItems as PageDetailAdapter
import app.page.PageEventListener
import app.page.PageItem
import app.state.ServiceLocator as ApiProvider
import app.repository.DetailsRepository as PostDetailRepository
import app.viewmodel.PostDetailViewModel
import app.viewmodel.ProductDetailViewModel
import app.viewmodel.SelectionViewModel
import app.viewmodel.StatusViewModel
import app.cart.related.PostListComposeAdapter
import android.widget.FrameLayout
import app.cart.related.ItemId as PostListItem
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import q6.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Acts as both the title-bar listener and the page event listener of the page detail view, so
 * button, post, category, media and bookmark events from that view all come back to this fragment.
 */
class PostDetailFragment : BaseFragment<PostDetailViewModel, PageDetailBinding, PostDetailRepository>(),
    TitleBarListener, PageEventListener {


    /**
     * Activity-scoped, so the image model that onMediaClick writes is held by the activity rather
     * than by this fragment when the gallery fragment replaces it.
     */
    val productViewModel: ProductDetailViewModel by activityViewModels()
    /**
     * Activity-scoped selection model: onBookmarkToggle marks selections on it, offline toggles
     * fire triggerRefresh, and the refreshEvent observer in onViewCreated answers that by
     * re-reading bookmarks and reloading.
     */
    private val bookmarkVm: SelectionViewModel by activityViewModels()
    /**
     * Its changed event clears all stored bookmarks and reloads, its loading event reloads, and
     * onLoginRequired resets it before opening the login screen.
     */
    private val statusVm: StatusViewModel by activityViewModels()


    /**
     * Assigned at the start of onViewCreated and then read for API urls and theme settings by the
     * ad setup, the fetch helpers, loadRelatedPosts and onMediaClick, so none of these may run
     * before that assignment.
     */
    lateinit var defaultData: DefaultData


    /**
     * Filled once in onViewCreated with rest_base, post_type and a numeric id, and passed as the
     * offline map to fetchByUrl both on the first load and from loadContent.
     */
    private val requestParams: HashMap<String, Any> = HashMap()
    /**
     * Containers for custom ads added by showLocationAds; a location whose ad_position is top goes
     * into adTopView and any other position goes into adBottomView.
     */
    lateinit var adTopView: LinearLayout
    lateinit var adBottomView: LinearLayout

    /**
     * True once a post from the arguments has been drawn; while true, fetchPostDetail skips the
     * loading view and the offline path skips the timeout view. loadContent sets it back to false
     * before refetching.
     */
    var hasPostDetail = false
    /**
     * Text handed to the share chooser; the share button does nothing while it is empty.
     */
    var shareText = ""


    /**
     * Bookmark endpoints taken from the API version info, empty when not configured; used by both
     * onBookmarkToggle and refreshBookmarks.
     */
    private var bookmarkAddUrl = ""
    private var bookmarkRemoveUrl = ""
    /**
     * Collector of the related-posts flow, kept so that loadRelatedPosts can cancel the previous
     * collector before starting a new one.
     */
    private var relatedPostsJob: Job? = null



    /**
     * Steps run in a fixed order because most of them read defaultData: title bar, token and
     * bookmarks, theme ads, bookmark switch, argument parsing, observers, the immediate post
     * layout, the network fetch with matching ads, the share button, and finally the bookmark and
     * status observers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must come first: every configuration read below goes through this lateinit field.
        defaultData = ApiData.loadDefaultData(requireContext())
    

        // Routes the page view's events for posts, categories, bookmarks and media to this
        // fragment.
        getBinding().pageDetailView.setPageListener(this)

        // Only a fragment opened from the bottom navigation changes its left button: MENU when
        // HomeActivity has its menu enabled, NONE otherwise. If the cast to HomeActivity fails,
        // the catch prints the stack trace and the default button stays.
        try {
            val args = arguments
            if (args != null && args.containsKey("fromBottom") && args.getBoolean(
                    "fromBottom", false
                )
            ) {
                val activity = requireActivity() as HomeActivity
                val isMenuLeft = activity.isMenuEnabled

                if (isMenuLeft) {
                    getBinding().pageDetailView.setLeftButton(AMSTitleBar.LeftButton.MENU)
                } else {
                    getBinding().pageDetailView.setLeftButton(AMSTitleBar.LeftButton.NONE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bookmarkAddUrl =
            defaultData.api_version_info?.api_ams_wc_post_bookmarks_add?.apiUrl ?: ""
        bookmarkRemoveUrl =
            defaultData.api_version_info?.api_ams_wc_post_bookmarks_remove?.apiUrl ?: ""

        val loginData = ApiData.loadLoginData(
            requireContext()
        )
        // Prefixes the stored access token with Bearer for the view model's authorised requests.
        getViewModel().setToken("Bearer " + loginData?.access_token)
        // Stored bookmark ids come back as untyped numbers, so longs converts them to Long before
        // the view model gets them.
        getViewModel().setPostIds(
            longs(ApiData.loadBookmarks(requireContext()))
        )

        // Theme-level ads run only when the monetization implementation version is unset, empty or
        // 1, the detail-page toggle is present and nonzero, and the first configured ad has a
        // non-empty unit id. Only that first entry's ad_position is passed to AdLoader.
        if (defaultData.theme?.app_monetization?.implementation_version.let { it.isNullOrEmpty() || it == "1" }) {
            if (defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_toggle != null && defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_toggle?.toInt() != 0) {
                if (defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads != null
                    && defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads!!.isNotEmpty()
                    && defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads!!.get(
                        0
                    ).ad_unit_id?.isNotEmpty() == true
                ) {
                    val model =
                        defaultData.theme?.app_monetization?.android?.page_or_blog_detail_page_ads!!.get(
                            0
                        )
                    val topAdView = getBinding().pageDetailView.topAdView
                    val bottomAdView = getBinding().pageDetailView.bottomAdView
                    AdLoader(requireActivity()).loadAds(
                        requireActivity(),
                        defaultData,
                        model.ad_position ?: "",
                        topAdView,
                        bottomAdView
                    )
                }
            }
        }

        // setHasMore carries the bookmarking switch: true when post bookmarking is 1 and the
        // login/signup module is not switched off, false when bookmarking is not 1. With
        // bookmarking on but login disabled, setHasMore is not called, so the view model keeps its
        // own value.
        if (defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1) {
            val loginDisabled =
                defaultData.theme?.app_settings?.general_settings?.disable_login_signup_module?.let { AppHelpers.isOn(it) }
            if (loginDisabled != true) {
                getViewModel().setHasMore(
                    defaultData.theme?.app_settings?.post_settings?.enable_bookmarking == 1
                )
            }
        } else {
            getViewModel().setHasMore(false)
        }

        // Missing arguments fall back to defaults: postId becomes "0", the strings become empty,
        // and the flags become false.
        val postId = arguments?.getString("postId") ?: "0"
        val postTitle = arguments?.getString("postTitle") ?: ""
        val pageId = arguments?.getString("pageId") ?: ""
        val pageTitle = arguments?.getString("pageTitle") ?: ""
        val fromPost = arguments?.getBoolean("fromPost") ?: false
        val customApi = arguments?.getBoolean("custom_api") ?: false
        val customApiForPage = arguments?.getBoolean("custom_api_page") ?: false
        val fromCategory = arguments?.getBoolean("fromCategory") ?: false
        val restBase = arguments?.getString("rest_base") ?: ""
        val id = arguments?.getString("id") ?: ""
        val postType = arguments?.getString("post_type") ?: ""
        val customTitle = arguments?.getString("customTitle") ?: ""
        val from = arguments?.getBoolean("from_home_screen") ?: false


        requestParams["rest_base"] = if (restBase.isNotEmpty()) restBase else ""
        requestParams["post_type"] = postType
        // Example: id "42" is stored as 42L; an empty id is stored as 0L.
        requestParams["id"] = (if (id.isEmpty()) "0" else id).toLong()

        // Each response type has its own observer bound to the view lifecycle, so LiveData stops
        // delivering to it once the view is destroyed.
        getViewModel().postDetailResponse.observe(viewLifecycleOwner, PostDetailObserver(this))

        getViewModel().pageDetailResponse.observe(viewLifecycleOwner, PageDetailObserver(this))

        getViewModel().customPostResponse.observe(viewLifecycleOwner, CustomPostObserver(this))

        // Collects the stored monetization items that target this screen; whichever fetch branch
        // below runs fills it.
        val appMonetizationItemList: ArrayList<AppMonetizationDataItem> = ArrayList()

        // Assigned before any fetch branch runs, because showLocationAds adds custom ad layouts to
        // these containers.
        adTopView = getBinding().pageDetailView.topAdView
        adBottomView = getBinding().pageDetailView.bottomAdView
        // Android 13 (TIRAMISU) added the typed getSerializable overload; older versions use the
        // untyped call and a cast.
        val post = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arguments?.getSerializable(
                "post",
                PostListItem::class.java
            )
        else
            arguments?.getSerializable("post") as PostListItem?

        if (post != null) {
            // Recording that a post is already on screen makes fetchPostDetail skip its loading
            // view and keeps this content when the device is offline.
            hasPostDetail = true
            val adapter = PageDetailAdapter()

            val postSettings =
                defaultData.theme?.app_settings?.post_settings

            if (postSettings != null) {
                // When the web view interface is switched on, the post's url opens in a
                // WebViewFragment instead, and the adapter set below receives no rows.
                if (postSettings.enable_web_view_interface_bool?.let { AppHelpers.isOn(it) } == true) {
                    val f = WebViewFragment()
                    f.arguments = Bundle().apply { putString("url", post.url) }
                    showFragment(f)
                } else {
                    // Rows are inserted in a fixed order, with position tracking the next free
                    // index. Example: a post with an image and tags gets the heading at 0, the
                    // image at 1, the content at 2 and the tags at 3; without an image, the
                    // content is at 1 and the tags at 2.
                    val heading = PageItem()
                    heading.type = PageItem.ItemType.POST_HEADING
                    heading.text = AppHelpers.htmlText(post.title)
                    // Date, author and categories are added to the heading only when
                    // AppHelpers.isOn reports their post setting as on.
                    val showDate = postSettings.show_publish_date?.let { AppHelpers.isOn(it) }
                    if (showDate == true) {
                        heading.date = post.date
                    }
                    val showAuthor = postSettings.show_author?.let { AppHelpers.isOn(it) }
                    if (showAuthor!!) {
                        heading.author = post.author
                    }
                    val showCategory = postSettings.show_categories?.let { AppHelpers.isOn(it) }
                    if (showCategory!!) {
                        post.categories?.let { it1 ->
                            heading.categories = ArrayList(it1)
                        }
                    }
                    heading.link = post.link
                    adapter.addItem(0, heading)

                    var position = 1

                    // The image row is added only for a non-empty image url, and only then does
                    // position advance past it.
                    if (!post.image.isNullOrEmpty()) {
                        val imageModel = PageItem()
                        imageModel.type = PageItem.ItemType.IMAGE
                        imageModel.imageUrl = post.image ?: ""
                        val imageSettings = defaultData.theme?.app_settings?.post_settings
                        if (imageSettings != null) {
                            // Falls back to soft_corner and 2:1 when these settings are unset.
                            imageModel.imageShape = imageSettings.imageShapeOnPostDetailPage ?: "soft_corner"
                            imageModel.imageRatio = imageSettings.imageRatioOnPostDetailPage ?: "2:1"
                            imageModel.centerCrop = AppHelpers.isOn(imageSettings.showCenterCropImagesOnPostDetailPage)
                        }
                        adapter.addItem(position, imageModel)
                        position++
                    }

                    val contentModel = PageItem()
                    contentModel.type = PageItem.ItemType.WEBVIEW
                    // The post's HTML content goes into a WEBVIEW row, shown as empty when the
                    // post has no content.
                    contentModel.text = post.content ?: ""
                    adapter.addItem(position, contentModel)
                    position++

                    val tags = post.tags
                    // The tag row needs both a non-null tag list and the show_tags setting
                    // switched on.
                    if (tags != null) {
                        val showTags = postSettings.show_tags?.let { AppHelpers.isOn(it) }
                        if (showTags!!) {
                            val tagsModel = PageItem()
                            tagsModel.type = PageItem.ItemType.TAG_LIST
                            tagsModel.tags = ArrayList(tags)
                            adapter.addItem(position, tagsModel)
                        }
                    }
                }
            }
            // Set even on the web view path or when post settings are missing; in those cases the
            // adapter has no rows.
            getBinding().pageDetailView.setViewAdapter(adapter)
            getBinding().pageDetailView.refresh()
        }

        // Decides further down whether the share button is added to the title bar.
        var hasBottomView = false
        // Offline with nothing yet drawn, the loading view is hidden and the timeout view shown;
        // offline with a post from the arguments, that post simply stays on screen.
        if (!hasNetworkAccess(requireContext(), this)) {
            if (!hasPostDetail) {
                hideBottomBar()
                getBinding().pageDetailView.showTimeout(true)
            }
        } else {
            // The custom API url is built from the custom-posts endpoint. With a post type it
            // becomes a query, e.g. post type product, rest base cat, id 7 and title Shoes give
            // url/product?cat=7&taxonomy_title=Shoes&_embed. Without one it appends path segments,
            // e.g. rest base product and id 7 give url/product/7?_embed.
            if (customApi) {
                var module_name = "page_details"
                var url =
                    defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!

                if (postType.isNotEmpty()) {
                    url = "$url/$postType?$restBase=$id&taxonomy_title=${Uri.encode(customTitle)}"

                    if (postType == "product") {
                        url = "$url&_embed"
                    }
                } else {
                    if (restBase.isNotEmpty()) {
                        url = "$url/$restBase"
                    }
                    if (id.isNotEmpty()) {
                        url = "$url/$id"
                    }

                    if (restBase == "product") {
                        url = "$url?_embed"
                    }
                }
                fetchPostsByUrl(url, requestParams)

                // Ads for custom API screens match page_details when custom_api_page is true and
                // post_details otherwise.
                if (!customApiForPage) {
                    module_name = "post_details"
                }

                // An item matches when its status is active, ignoring case, and one of its
                // locations names this module, ignoring case, and targets all items (empty or
                // "all") or exactly this id. The break stops at the first matching location, so
                // each item is added at most once.
                val data = ApiData.loadAppMonetizationData(requireContext())
                if (data != null) {
                    for (item in data) {
                        for (location in item.location) {
                            if (item.ad_status.equals("active", true) // check ad status
                                && location.module_name.equals(
                                    module_name,
                                    true
                                )
                                && (location.item.isEmpty() || location.item.equals(
                                    "all",
                                    true
                                ) || location.item == id)
                            ) {
                                appMonetizationItemList.add(item)
                                break
                            }
                        }
                    }

                    // Ads are shown only when at least one item matched, starting from index 0.
                    val isNotEmpty = AppHelpers.hasItems(appMonetizationItemList)
                    if (isNotEmpty){
                        showMonetizationAds(0, appMonetizationItemList, module_name, id)
                    }
                }
            } else {
                // fromPost fetches one post, forcing a refresh when from_home_screen is set, and
                // shows matching post_details ads. fromCategory fetches by category with no ads.
                // Any other case fetches a page and shows page_details ads.
                if (fromPost) {
                    fetchPostDetail(postId, true, postTitle, from)

                    val module_name = "post_details"

                    // Same matching as in the custom API branch, keyed by post_details and postId.
                    val data = ApiData.loadAppMonetizationData(requireContext())
                    if (data != null) {
                        for (item in data) {
                            for (location in item.location) {
                                if (item.ad_status.equals("active", true) // check ad status
                                    && location.module_name.equals(
                                        module_name,
                                        true
                                    )
                                    && (location.item.isEmpty() || location.item.equals(
                                        "all",
                                        true
                                    ) || location.item == postId)
                                ) {
                                    appMonetizationItemList.add(item)
                                    break
                                }
                            }
                        }

                        val isNotEmpty = AppHelpers.hasItems(appMonetizationItemList)
                        if (isNotEmpty){
                            showMonetizationAds(0, appMonetizationItemList, module_name, postId)
                        }
                    }

                } else if (fromCategory) {
                    fetchPostDetail(postId, false, postTitle, false)
                } else {
                    fetchPageDetail(pageId, pageTitle)

                    val module_name = "page_details"

                    // Same matching again, keyed by page_details and pageId.
                    val data = ApiData.loadAppMonetizationData(requireContext())
                    if (data != null) {
                        for (item in data) {
                            for (location in item.location) {
                                if (item.ad_status.equals("active", true) // check ad status
                                    && location.module_name.equals(
                                        module_name,
                                        true
                                    )
                                    && (location.item.isEmpty() || location.item.equals(
                                        "all",
                                        true
                                    ) || location.item == pageId)
                                ) {
                                    appMonetizationItemList.add(item)
                                    break
                                }
                            }
                        }

                        val isNotEmpty = AppHelpers.hasItems(appMonetizationItemList)
                        if (isNotEmpty){
                            showMonetizationAds(0, appMonetizationItemList, module_name, pageId)
                        }
                    }

                }
            }
        }

        // The page share setting applies only when none of custom_api, fromPost or fromCategory is
        // set; the post share setting applies whenever fromPost is set.
        defaultData.theme?.app_settings?.cms_settings?.enable_share_feature_on_pages_detail_page?.let {
            if (AppHelpers.isOn(it.toInt()) && !customApi && !fromPost && !fromCategory) {
                hasBottomView = true
            }
        }

        defaultData.theme?.app_settings?.post_settings?.enable_share_on_post_detail_page?.let {
            if (AppHelpers.isOn(it.toInt()) && fromPost) {
                hasBottomView = true
            }
        }

        if (hasBottomView) {
            // SHARE is the only right button added.
            val sh_array = ArrayList<AMSTitleBar.RightButton>()
            sh_array.add(AMSTitleBar.RightButton.SHARE)
            getBinding().pageDetailView.setRightButton(sh_array)
        }

        getViewModel().bookmarkIdsSaver = SaveApiDataAction(this)
        // On a bookmark refresh event the view model re-reads the stored ids, the related-post
        // list is refreshed if its adapter exists, and the whole screen is fetched again through
        // loadContent.
        getBookmarkViewModel().refreshEvent.observe(viewLifecycleOwner) {

            getViewModel().bookmarkIds = longs(ApiData.loadBookmarks(requireContext()))

            getBinding().pageDetailView.run {
                if (utubecontentView?.adapter != null) {
                    (utubecontentView?.adapter as PostListComposeAdapter).refresh()
                    refreshPostList()
                }
            }

            loadContent()
        }

        // A status change clears bookmarks in both the view model and storage before reloading, so
        // no earlier ids survive the reload.
        statusVm.changed.observe(viewLifecycleOwner) {
            getViewModel().bookmarkIds = ArrayList()
            ApiData.saveBookmarks(requireContext(), ArrayList<Long>())
            loadContent()
        }

        // Every loading event triggers a full reload.
        statusVm.loading.observe(viewLifecycleOwner) {
            loadContent()
        }
    }

    /**
     * Configures and starts the related-posts list for a loaded post: the blogs endpoint, embed
     * flags, a filter chosen by related_to, and display settings, then a new collector that hands
     * each emitted list to the page view.
     */
    fun loadRelatedPosts(item: PostDetailResponseItem, position: Int) {
        getViewModel().relatedPostsUrl =
            defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!

        val params = HashMap<String, Any?>()
        // embed is wp:term when categories or tags are shown, and gains author when authors are
        // shown on listing pages. Example: categories and author on give wp:term,author; tags only
        // gives wp:term; author only gives author.
        defaultData.theme?.app_settings?.post_settings?.let { postSettings ->
            val showCategory = postSettings.show_categories?.let { it == 1 }
            if (!showCategory!!) {
                val showTags = postSettings.show_tags?.let { it == 1 }
                if (showTags!!) {
                    params["embed"] = "wp:term"
                }
            } else {
                params["embed"] = "wp:term"
            }
            val showAuthor = postSettings.show_author_on_post_listing_page?.let { it == 1 }
            if (showAuthor!!) {
                if (params.containsKey("embed")) {
                    params["embed"] = "wp:term,author"
                } else {
                    params["embed"] = "author"
                }
            }
        }

        defaultData.theme?.app_settings?.post_settings?.let { postSettings ->
            var ids = ""
            // related_to picks one filter: the post's author, sticky posts, or a comma-joined list
            // of the post's post_tag or category term ids; any other value adds no filter.
            when (postSettings.related_to) {
                "authors" -> params["author"] = item.author
                "featured" -> params["sticky"] = true
                "tags" -> {
                    // Example: embedded terms holding post_tag ids 3 and 9 give tags=3,9; when no
                    // term matches, the key is left out.
                    val terms = item._embedded?.wp_term
                    if (terms != null && terms.isNotEmpty()) {
                        for (termList in terms) {
                            for (term in termList) {
                                if (term.taxonomy == "post_tag") {
                                    if (ids.isNotEmpty()) {
                                        ids += ","
                                    }
                                    ids += term.id
                                }
                            }
                        }
                    }
                    if (ids.isNotEmpty()) {
                        params["tags"] = ids
                    }
                }
                "categories" -> {
                    val terms = item._embedded?.wp_term
                    if (terms != null && terms.isNotEmpty()) {
                        for (termList in terms) {
                            for (term in termList) {
                                if (term.taxonomy == "category") {
                                    if (ids.isNotEmpty()) {
                                        ids += ","
                                    }
                                    ids += term.id
                                }
                            }
                        }
                    }
                    if (ids.isNotEmpty()) {
                        params["categories"] = ids
                    }
                }
                else -> {}
            }
        }
        getViewModel().relatedPostsParams = params

        // The shape and ratio for the related list come from ApiData's in-memory default data
        // rather than the defaultData field, falling back to 1:1 and soft_corner.
        ApiData.getInstance().defaultData?.theme?.app_settings?.post_settings?.let { postSettings ->
            getBinding().pageDetailView.setImageRatio(postSettings.imageRatioOnPostListingPage ?: "1:1")
            getBinding().pageDetailView.setImageShape(postSettings.imageShapeOnPostListingPage ?: "soft_corner")
        }
        getBinding().pageDetailView.refreshPostList()

        // currentPostId becomes 0 when the post has no id.
        getViewModel().currentPostId = item.id ?: 0L

        getViewModel().showAuthor =
            defaultData.theme?.app_settings?.post_settings?.show_author_on_post_listing_page == 1

        // Cancelling first leaves only one collector submitting lists; collectLatest also abandons
        // handling of a list once a newer one is emitted, and the job ends with the view
        // lifecycle.
        relatedPostsJob?.cancel()
        relatedPostsJob = viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().relatedPosts.collectLatest {
                getBinding().pageDetailView.submitPostList(it)
            }
        }
    }

    /**
     * Refetches the current screen from the same arguments as onViewCreated. It sets up no ads or
     * share button, adds no _embed to custom API urls, and always passes forceRefresh as false.
     * Resetting hasPostDetail first brings back the loading and timeout views even when a post
     * came with the arguments.
     */
    override fun loadContent() {
        hasPostDetail = false

        val postId = arguments?.getString("postId") ?: "0"
        val postTitle = arguments?.getString("postTitle") ?: ""
        val pageId = arguments?.getString("pageId") ?: ""
        val pageTitle = arguments?.getString("pageTitle") ?: ""
        val fromPost = arguments?.getBoolean("fromPost") ?: false
        val customApi = arguments?.getBoolean("custom_api") ?: false
        val fromCategory = arguments?.getBoolean("fromCategory") ?: false
        val restBase = arguments?.getString("rest_base") ?: ""
        val id = arguments?.getString("id") ?: ""
        val postType = arguments?.getString("post_type") ?: ""
        val customTitle = arguments?.getString("customTitle") ?: ""

        // Stored bookmark ids are re-read so that the reloaded content reflects toggles made since
        // the last load.
        getViewModel().bookmarkIds =
            longs(ApiData.loadBookmarks(requireContext()))

        if (hasNetworkAccess(requireContext(), this)) {
            if (customApi) {
                var url =
                    defaultData.api_version_info?.api_ams_wc_get_custom_posts?.apiUrl!!
                if (postType.isNotEmpty()) {
                    url = "$url/$postType?$restBase=$id&taxonomy_title=${Uri.encode(customTitle)}"
                } else {
                    if (restBase.isNotEmpty()) {
                        url = "$url/$restBase"
                    }
                    if (id.isNotEmpty()) {
                        url = "$url/$id"
                    }
                }
                fetchPostsByUrl(url, requestParams)
            } else {
                if (fromPost) {
                    fetchPostDetail(postId, true, postTitle, false)
                } else if (fromCategory) {
                    fetchPostDetail(postId, false, postTitle, false)
                } else {
                    fetchPageDetail(pageId, pageTitle)
                }
            }
        } else {
            if (!hasPostDetail) {
                hideBottomBar()
                getBinding().pageDetailView.showTimeout(true)
            }
        }
    }

    /**
     * Shows the loading view, then asks the view model to fetch the url, passing the offline map
     * along unchanged.
     */
    private fun fetchPostsByUrl(
        url: String,
        offlineMap: HashMap<String, Any>,
    ) {
        getBinding().pageDetailView.showLoading()
        getViewModel().fetchByUrl(url, offlineMap)
    }

    /**
     * Unlike fetchPostDetail, always shows the loading view; it requests the page by id and title
     * from the pages endpoint.
     */
    private fun fetchPageDetail(pageId: String, pageTitle: String) {
        getBinding().pageDetailView.showLoading()
        val url =
            defaultData.api_version_info?.api_ams_wc_get_pages?.apiUrl!!
        getViewModel().fetchPage(url, pageId, pageTitle)
    }

    /**
     * Builds the query for the blogs endpoint. include[] is the id in both modes; a blog fetch
     * adds blog_id and an optional blog_title, while a category fetch treats postId as a category
     * id. Example: postId 15, title News and fromBlog true give include[]=15, blog_id=15,
     * blog_title=News.
     */
    private fun fetchPostDetail(
        postId: String,
        fromBlog: Boolean,
        title: String,
        forceRefresh: Boolean,
    ) {
        // The loading view is skipped while a post from the arguments is already drawn, so that
        // content stays visible during the fetch.
        if (!hasPostDetail) {
            getBinding().pageDetailView.showLoading()
        }

        val blogParams = HashMap<String, Any>()
        blogParams["include[]"] = postId
        if (fromBlog) {
            blogParams["blog_id"] = postId
            if (title.isNotEmpty()) {
                blogParams["blog_title"] = title
            }
        } else {
            blogParams["categories"] = postId
            if (title.isNotEmpty()) {
                blogParams["category_title"] = title
            }
        }

        // The embed flags follow the same rule as in loadRelatedPosts, but here the author depends
        // on show_author rather than the listing-page author setting.
        defaultData.theme?.app_settings?.post_settings?.let { thisLet ->
            val showCategory = thisLet.show_categories?.let { it == 1 }
            if (!showCategory!!) {
                val showTags = thisLet.show_tags?.let { it == 1 }
                if (showTags!!) {
                    blogParams["embed"] = "wp:term"
                }
            } else {
                blogParams["embed"] = "wp:term"
            }
            val showAuthor = thisLet.show_author?.let { it == 1 }
            if (showAuthor!!) {
                if (blogParams.containsKey("embed")) {
                    blogParams["embed"] = "wp:term,author"
                } else {
                    blogParams["embed"] = "author"
                }
            }
        }

        Logger2.log(
            PostDetailFragment::class.java.name,
            "Fetching details of post id - $postId"
        )
        val url =
            defaultData.api_version_info?.api_ams_wc_get_blogs?.apiUrl!!
        // forceRefresh is true only from onViewCreated when the screen was opened from the home
        // screen.
        getViewModel().fetchPost(url, blogParams, forceRefresh)
    }

    // Walks the monetization items one by one, showing the ads of each before moving to the next.
    private fun showMonetizationAds(
        index: Int,
        list: ArrayList<AppMonetizationDataItem>,
        moduleName: String,
        itemId: String
    ) {
        // Recursion ends once the index reaches the list size, so an empty list returns at once.
        if (index == list.size) {
            return
        }
        val item = list[index]
        // The next item starts only from the previous item's completion. Example: with two items,
        // item 0's locations run, its completion calls this method with 1, and item 1's completion
        // calls it with 2, which stops.
        showLocationAds(item, item.location, 0, moduleName, itemId) {
            showMonetizationAds(index + 1, list, moduleName, itemId)
        }
    }

    /**
     * Steps through one item's locations and calls onComplete after the last one. Locations for
     * another module, or for a specific item other than itemId, are skipped. A matching location
     * places an ad according to the item's type, and only the custom type moves on to the next
     * location, so onComplete is reached only if no matching location has another type.
     */
    private fun showLocationAds(
        item: AppMonetizationDataItem,
        locations: List<Location>,
        index: Int,
        moduleName: String,
        itemId: String,
        onComplete: () -> Unit
    ) {
        if (index == locations.size) {
            onComplete()
            return
        }
        val location = locations[index]
        // Module names are compared exactly here, while the filter in onViewCreated ignores case.
        if (location.module_name != moduleName) {
            showLocationAds(item, locations, index + 1, moduleName, itemId) { onComplete() }
        } else if (location.item.isNotEmpty() && !location.item.equals("all", true)
            && location.item != itemId
        ) {
            showLocationAds(item, locations, index + 1, moduleName, itemId) { onComplete() }
        } else {
            when (item.type) {
                "interstitial" -> {
                    // No interstitial ad is loaded here, so the remaining locations are not processed.
                }

                "custom" -> {
                    // Each custom ad gets a full-width LinearLayout holding a new WebView.
                    val layout = LinearLayout(requireContext())
                    val screenWidth = requireActivity().resources.displayMetrics.widthPixels.toFloat()
                    // Keeps the custom ad's aspect ratio across the screen width, in pixels.
                    // Example: a 320x50 ad on a 1080 px wide screen gives 50 * 1080 / 320 =
                    // 168.75, which becomes 168 px.
                    val adHeight =
                        item.custom_ad_height.toFloat() * screenWidth / item.custom_ad_width.toFloat()
                    // COMPLEX_UNIT_PX returns the value unchanged, so this step only truncates the
                    // computed height to whole pixels.
                    val heightPx = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        adHeight,
                        requireContext().resources.displayMetrics
                    ).toInt()
                    layout.layoutParams =
                        LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx)
                    layout.addView(WebView(requireContext()))
                    // The position is read from this location: top goes into adTopView, and any
                    // other value goes into adBottomView.
                    if (locations[index].ad_position == "top") {
                        adTopView.addView(layout)
                    } else {
                        adBottomView.addView(layout)
                    }
                    showLocationAds(item, locations, index + 1, moduleName, itemId) { onComplete() }
                }

                "banner" -> {
                    // No banner ad is loaded here, so the remaining locations are not processed.
                }
            }
        }
    }

    /**
     * Only hides the page view's loading indicator; it is called just before the timeout view is
     * shown.
     */
    fun hideBottomBar() {
        getBinding().pageDetailView.hideLoading()
    }


    /**
     * Inflates fragment_details without attaching it and builds the binding from the root, the
     * page detail view and the timeout image; the cast requires the layout's root to be a
     * FrameLayout.
     */
    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): PageDetailBinding {
        val root = inflater.inflate(
                R.layout.fragment_details, parent, false
            ) as FrameLayout
        return PageDetailBinding(root, root.findViewById(R.id.page_detail_view), root.findViewById(R.id.iv_timeout))
    }

    /**
     * Being a getter, each read builds a new repository from ApiProvider.create() together with
     * the database and networkManager of the base class.
     */
    override val navigator get() =
        PostDetailRepository(ApiProvider.create() as ApiInterface, database, networkManager)

    override fun onLeftButtonClick(buttonValue: AMSTitleBar.LeftButton) {
        // Left button handling is passed to setTitleBarButton of the base class.
        setTitleBarButton(buttonValue, this)
    }

    override fun onRightButtonClick(buttonValue: AMSTitleBar.RightButton) {
        when (buttonValue) {
            // Opens the system chooser with shareText as plain text; does nothing while shareText
            // is empty.
            AMSTitleBar.RightButton.SHARE -> {
                if (shareText.isNotEmpty()) {
                    val sendIntent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(Intent.EXTRA_TEXT, shareText)
                        type = "text/plain"
                    }
                    val shareIntent = Intent.createChooser(sendIntent, "Share via")
                    startActivity(shareIntent)
                }
            }

            else -> {}
        }
    }

    override fun openWebPage(url: String?) {
        // Opens the url in a WebViewFragment, passing a null url through as a null argument.
        showFragment(WebViewFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        })
    }

    override fun onSearchTextChanged(textValue: String) {

    }

    override fun onItemClick(positionItem: PageItem) {

    }

    override fun onPostClick(positionItem: PostListItem) {
        // A tapped related post opens a new detail screen with the post serialized, so it is drawn
        // at once, and with fromPost set, so it is also fetched and gets post_details ads.
        showFragment(PostDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("post", positionItem)
                putString("postId", positionItem.postId.toString())
                putString("postTitle", positionItem.title)
                putBoolean("fromPost", true)
            }
        })
    }

    override fun onScrollEnd() {

    }

    override fun onCategoryClick(categoryId: String?, categoryTitle: String?, is_custom_api: Boolean) {
        // Opens the category list with the category's id and title; is_custom_api is not passed
        // on.
        showFragment(PostComposeListFragment().apply {
            arguments = Bundle().apply {
                putString("categories", categoryId)
                putString("category_title", categoryTitle)
            }
        })
    }

    fun getBookmarkViewModel() = bookmarkVm


    override fun onPageResumed() {

    }

    override fun onPageStopped() {

    }

    override fun onSearchClick() {

    }

    /**
     * Marks the selection, then updates bookmarks in one of two ways. Online, it sends this single
     * id to the add or remove endpoint; the first callback reports the new state through
     * onComplete and the second reloads the content. Offline with offline mode on, it queues the
     * change and applies every queued change to the stored lists. Offline without offline mode,
     * only the selection changes.
     */
    override fun onBookmarkToggle(id: String, onComplete: ((Boolean) -> Unit)?, isBookmark: Boolean) {
        getBookmarkViewModel().setSelected(id, isBookmark)

        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // Only Wi-Fi and cellular transports count as connected; a network offering neither, such
        // as Ethernet alone, takes the offline branch.
        val isConnected = capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

        if (isConnected) {
            if (isBookmark) {
                val ids = ArrayList<Long>()
                ids.add(id.toLong())
                val param: HashMap<String, Any> = HashMap()
                param["post_ids"] = ids
                getViewModel().addBookmark(bookmarkAddUrl, getViewModel().authToken, param,
                    {
                        onComplete?.invoke(true)
                    }, {
                        loadContent()
                    })
            } else {
                val ids = ArrayList<Long>()
                ids.add(id.toLong())
                val param: HashMap<String, Any> = HashMap()
                param["post_ids"] = ids
                getViewModel().removeBookmark(bookmarkRemoveUrl, getViewModel().authToken, param,
                    {
                        onComplete?.invoke(false)
                    }, {
                        loadContent()
                    })
            }
        } else if (ThemeHelper.offlineMode) {
            // The stored map keeps the latest state for each post id, so toggling one post twice
            // leaves a single entry. Example: {5: true, 8: false} means add 5 and remove 8.
            val offlineList =
                ApiData.loadIdList(requireContext()).toMutableMap()
            offlineList[id.toLong()] = isBookmark
            ApiData.saveIdList(HashMap(offlineList), requireContext())
            val add = ArrayList<Long>()
            val remove = ArrayList<Long>()
            offlineList.forEach {
                if (it.value) {
                    add.add(it.key)
                } else {
                    remove.add(it.key)
                }
            }
            // All queued changes, not only this toggle, are applied to both the current and the
            // offline bookmark lists, which are then saved before the refresh event reloads the
            // screen.
            getViewModel().updateOfflineBookmarks(add, remove)
            val addedList = longs(ApiData.loadBookmarks(requireContext()))
            val originalBookmark = longs(ApiData.loadOfflineBookmarks(requireContext()))
            addedList.addAll(add)
            originalBookmark.addAll(add)
            addedList.removeAll(remove)
            originalBookmark.removeAll(remove)
            ApiData.saveBookmarks(requireContext(), addedList)
            ApiData.saveOfflineBookmarks(requireContext(), ArrayList<Any?>(originalBookmark))
            getBookmarkViewModel().triggerRefresh()
        }
        getBookmarkViewModel().setSelected(id, isBookmark)
    }

    override fun getViewModelClass(): Class<PostDetailViewModel> {
        return PostDetailViewModel::class.java
    }

    /**
     * Supplies the base class with the hosting activity's Application.
     */
    override val application: Application get() {
        return requireActivity().application
    }

    /**
     * Resets statusVm before showing LoginFragment.
     */
    override fun onLoginRequired() {
        statusVm.resetDone()
        showFragment(LoginFragment())
    }

    /**
     * Acts only when the full-screen media setting is 1. It clears the shared error flag, wraps
     * the url as the single image at index 0 in the activity-scoped product model, and opens the
     * gallery; otherwise the click does nothing.
     */
    override fun onMediaClick(url: String) {
        val isFullScreen = defaultData.theme?.app_settings?.post_settings?.show_media_in_full_screen_on_post_detail_page?.toInt() == 1

        if (isFullScreen) {
            productViewModel.error.value = false

            val images = ArrayList<Image>()
            images.add(Image(src = url))
            
            val model = ProductDetailsImageModel(0, images)
            productViewModel.productImage.value = model

            showFragment(ProductGalleryFragment())
        }
    }

    /**
     * Sends the offline bookmark queue to the server. The last-fragment check means only the
     * fragment added last in the parent manager does this. The queue is split into adds and
     * removes, each sent as one request. On success the sent ids are dropped from the map and it
     * is saved; either outcome reloads the content.
     */
    override fun refreshBookmarks() {
        val list = parentFragmentManager.fragments
        if (list.lastOrNull() == this) {
            val add = ArrayList<Long>()
            val remove = ArrayList<Long>()
            val map = ApiData.loadIdList(requireContext())

            // An empty queue sends no request and only reloads.
            if (map.isNotEmpty()) {
                map.forEach {
                    if (it.value) {
                        add.add(it.key)
                    } else {
                        remove.add(it.key)
                    }
                }

                if (add.isNotEmpty()) {
                    val param: HashMap<String, Any> = HashMap()
                    param["post_ids"] = add
                    getViewModel().addBookmark(bookmarkAddUrl, getViewModel().authToken, param,
                        {
                            add.forEach { postId -> map.remove(postId) }
                            ApiData.saveIdList(map, requireContext())
                            loadContent()
                        }, {
                            loadContent()
                        })
                }

                if (remove.isNotEmpty()) {
                    val param: HashMap<String, Any> = HashMap()
                    param["post_ids"] = remove
                    getViewModel().removeBookmark(bookmarkRemoveUrl, getViewModel().authToken, param,
                        {
                            remove.forEach { postId -> map.remove(postId) }
                            ApiData.saveIdList(map, requireContext())
                            loadContent()
                        }, {
                            loadContent()
                        })
                }
            } else {
                loadContent()
            }
        }
    }

    override fun onImageClick(pos: Int, imageView: View, imageList: List<String>) {

    }

    /** Stored bookmark ids (read from JSON as numbers) as post ids. */
    private fun longs(ids: ArrayList<*>) = ArrayList(ids.mapNotNull { (it as? Number)?.toLong() })

}
