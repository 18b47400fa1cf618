/*
 * Loads bookmarked posts page by page through the bookmark repository, passing the saved and
 * offline bookmark id lists along with the query, and converts each post into an ItemId for the
 * list. The caller's query map gets the page and a page size of 20 before each call. A network
 * failure on the first page tells the listener there is no internet, and other failures return a
 * generic error. Display options come from constructor flags and from the shared ApiData instance,
 * which is created here when absent.
 */
package paging

import android.text.Html
import androidx.activity.ThemeHelper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.BaseRepository
import app.cart.related.ItemId
import model.ContentItem
import app.obtanix.android.network.ApiData
import errors.NoInternetException
import app.listener.PostListListener
import app.repository.BookmarkRepository
import app.network.Resource
import q6.AppUtils

class BookmarkPagingSource(
    private val repository: BookmarkRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val callbacks: PostListListener,
    private val showExcerpts: Boolean,
    private val bookmarked: Boolean,
    private val showAuthor: Boolean,
    private val bookmarkList: ArrayList<Long>,
    private val bookmarkOfflineList: ArrayList<Long>,
    private val token: String
) : PagingSource<Int, ItemId>() {

    override fun getRefreshKey(state: PagingState<Int, ItemId>): Int? {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ItemId> {
        return try {
            val page = params.key ?: 1

            // Creating the shared instance when it is absent lets the !! on the next line succeed.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            var appSession = ApiData.instance!!
            // The session count is read once per load, and every item of this page is marked
            // first-session when it equals 1.
            var session = appSession.sessionCount

            // These writes change the map the caller passed in, so it keeps the last requested
            // page after the load.
            queryMap["per_page"] = 20
            queryMap["page"] = page

            // The returns inside the error branch leave load directly, so no mapping runs for a
            // failed call.
            val posts = when (val result = BaseRepository.safeApiCall { repository.fetchPosts(
                apiUrl,
                token,
                queryMap,
                bookmarkList,
                bookmarkOfflineList
            ) }) {
                is Resource.Success -> {
                    result.data
                }
                is Resource.ApiError -> {
                    // Determine error type
                    when {
                        result.isNetworkError -> {
                            // Only the first page triggers the no-internet callback; a failure
                            // while loading later pages is not reported to the listener.
                            if (page == 1){
                                callbacks.onNoInternet()
                            // Custom exception for no internet
                                return LoadResult.Error(NoInternetException())
                            } else{
                                return LoadResult.Error(Exception("Please try again later"))
                            }
                        }
                        else -> {
                            // Other API errors
                            return LoadResult.Error(Exception("Please try again later"))
                        }
                    }
                }
            }

            // Convert Post to ItemId
            val itemList = mutableListOf<ItemId>()
            posts.forEach { post ->
                val itemId = ItemId().apply {
                    title = Html.fromHtml(post.title?.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                    // Content is set only when the post carries a content object, with HTML
                    // stripped to plain text; the excerpt rules below may blank it again.
                    post.content?.let { postContent ->
                        content = if (postContent.rendered.isNotEmpty()) {
                            Html.fromHtml(postContent.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                        } else {
                            ""
                        }
                    }
                    id = post.id.toString()

                    // With excerpts off, or with an excerpt whose text is empty, both excerpt and
                    // content are blanked; a post with no excerpt object keeps its content.
                    if (showExcerpts) {
                        post.excerpt?.let { excerpt ->
                            val excerptText = excerpt.rendered
                            if (!excerptText.isNullOrEmpty()) {
                                this.excerpt = Html.fromHtml(excerpt.rendered ?: "", Html.FROM_HTML_MODE_COMPACT).toString()
                            } else {
                                this.excerpt = ""
                                this.content = ""
                            }
                        }
                    } else {
                        this.excerpt = ""
                        this.content = ""
                    }
                    // The site's PHP-style date format is converted before formatting, falling
                    // back to "F j, Y" when no theme default is loaded.
                    date = AppUtils.formatDate(post.date,AppUtils.convertPhpDateFormat(ThemeHelper.defaultData?.date_format ?: "F j, Y"))
                    // The featured image wins over source_url, and when both are null or empty the
                    // image is an empty string.
                    image = if (!post.featuredImageSource.isNullOrEmpty()){
                        post.featuredImageSource
                    } else if (!post.source_url.isNullOrEmpty()){
                        post.source_url
                    }else{
                        ""
                    }
                    sticky = post.sticky ?: false
                    isFirstSession = session == 1
                    isBookmarked = bookmarked
                    isSelected = false
                    link = post.link
                    showAuthor = this@BookmarkPagingSource.showAuthor
                    isVisible = true
                    // Only the first embedded author is used; without one, author keeps its
                    // default.
                    if (post._embedded?.author?.isNotEmpty() == true) {
                        author = post._embedded.author[0].name
                    }

                    val tagList = mutableListOf<ContentItem>()
                    var isTag = false
                    // Tags are gathered from every term list by taxonomy, and tags is assigned
                    // only when at least one post_tag term was found.
                    post._embedded?.wp_term?.forEach { termList ->
                        termList?.forEach { term ->
                            if (term.taxonomy == "post_tag") {
                                val contentItem = ContentItem().apply {
                                    this.id = term.id.toString()
                                    name = term.name
                                }
                                tagList.add(contentItem)
                                isTag = true
                            }
                        }
                    }
                    if (isTag) {
                        tags = tagList
                    }

                    // Handle Categories
                    post._embedded?.wp_term?.get(0)?.let { termList ->
                        val categoryList = mutableListOf<ContentItem>()
                        termList.forEach { term ->
                            val contentItem = ContentItem().apply {
                                name = term.name
                                id = term.id.toString()
                            }
                            categoryList.add(contentItem)
                        }
                        categories = categoryList
                    }

                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    // Center crop is on only when the setting equals 1, and a missing shape or
                    // ratio falls back to soft_corner or 1:1; without post settings these fields
                    // keep their defaults.
                    ApiData.instance!!.defaultData?.theme?.app_settings?.post_settings?.let {
                        showCenterCrop = it.showCenterCropImagesOnPostListingPage == 1
                        imageShape = it.imageShapeOnPostListingPage?:"soft_corner"
                        imageRatio = it.imageRatioOnPostListingPage?:"1:1"
                    }
                }
                itemList.add(itemId)
            }

            // Handle empty page
            val prevKey = if (page == 1) null else page - 1
            // Fewer than 20 posts marks the last page: page 2 with 20 posts gives nextKey 3, while
            // with 7 posts nextKey is null.
            val nextKey = if (posts.isNullOrEmpty() || posts.size < 20) null else page + 1

            return LoadResult.Page(
                data = itemList,
                prevKey = prevKey,
                nextKey = nextKey
            )

        } catch (e: Exception) {
            // Any exception, including one from HTML or date conversion, is printed and returned
            // as the error result.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }
}
