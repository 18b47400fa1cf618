/*
 * Loads pages of posts for Android Paging and turns each fetched post into an ItemId display item.
 * Each load writes per_page and page into the shared queryMap, runs FetchPostsCoroutine through
 * safeApiCall, and maps the Resource it returns. A Success is converted post by post. The
 * conversion copies the constructor flags (excerpt, featured, author, bookmarks) and list-image
 * settings read from the ApiData singleton. An ApiError or a thrown exception becomes
 * LoadResult.Error. Keys are 1-based page numbers, and a refresh always starts again at page 1.
 */
package paging

import android.text.Html
import androidx.activity.ThemeHelper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.base.safeApiCall
import app.cart.related.ItemId
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.postDetailResponse.Author
import app.obtanix.android.network.models.postDetailResponse.WpTerm
import app.obtanix.android.network.models.postsData.PostsData
import app.repository.FetchPostsCoroutine
import app.repository.PostListRepository
import model.ContentItem
import errors.NoInternetException
import app.listener.PostListListener
import app.network.Resource
import q6.AppUtils

class PostComposePagingSource(
    val repository: PostListRepository,
    val apiUrl: String,
    val queryMap: HashMap<String, Any>,
    val listener: PostListListener,
    val showExcerpt: Boolean,
    val offlineMap: HashMap<String, Any>,
    val featured: Boolean,
    val showAuthor: Boolean,
    val bookmarkList: ArrayList<Long>,
) : PagingSource<Int, ItemId>() {

    /**
     * Ignores the anchor position, so a refresh reloads from the first page rather than around the
     * last item viewed.
     */
    override fun getRefreshKey(state: PagingState<Int, ItemId>): Int {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ItemId> {
        return try {
            // Start refresh at page 1 if undefined.
            val nextPageNumber = params.key ?: 1
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            // sessionCount is read as the layout mode; only the value 1 marks items as grid layout
            // further down.
            val layoutMode = ApiData.instance!!.sessionCount
            // The caller's queryMap is changed in place and keeps the last requested page
            // afterwards. The 20 here must match the size check that decides nextKey.
            queryMap["per_page"] = 20
            queryMap["page"] = nextPageNumber
            when (val fetchData = safeApiCall {
                FetchPostsCoroutine(offlineMap, repository, apiUrl, queryMap)()
            }) {
                is Resource.Success -> {
                    // If the fetch returns anything other than PostsData, the cast throws and the
                    // outer catch turns it into LoadResult.Error.
                    val resp = fetchData.data as PostsData
                    val itemList = ArrayList<ItemId>()
                    val postList = ArrayList<ItemId>()
                    if (resp.isNotEmpty()) {
                        for (post in resp) {
                            val item = ItemId()
                            item.setTitle(
                                Html.fromHtml(
                                    post.title?.rendered ?: "",
                                    Html.FROM_HTML_MODE_COMPACT
                                )
                                    .toString()
                            )
                            // Content is stored twice: as plain text with HTML stripped, and as
                            // the raw rendered HTML. When content is null, neither field is set.
                            post.content?.let { c ->
                                item.setContent(
                                    if (c.rendered.isNotEmpty()) Html.fromHtml(
                                        c.rendered ?: "",
                                        Html.FROM_HTML_MODE_COMPACT
                                    )
                                        .toString() else ""
                                )
                                item.setRawContent(c.rendered)
                            }
                            item.setId(post.id.toString())
                            // With excerpts shown and an empty excerpt, the content is cleared as
                            // well. With excerpts off, both are cleared and the excerpt is hidden.
                            // If the excerpt object itself is null, the content set above is kept.
                            if (showExcerpt) {
                                post.excerpt?.let { e ->
                                    if (!e.rendered.isNullOrEmpty()) {
                                        item.setExcerpt(
                                            Html.fromHtml(
                                                e.rendered ?: "",
                                                Html.FROM_HTML_MODE_COMPACT
                                            )
                                                .toString()
                                        )
                                    } else {
                                        item.setExcerpt("")
                                        item.setContent("")
                                    }
                                }
                            } else {
                                item.setExcerpt("")
                                item.setContent("")
                                item.setExcerptVisible(false)
                            }
                            // The date pattern comes from theme data in PHP date syntax and is
                            // converted before formatting. If no theme data is present, it falls
                            // back to "F j, Y".
                            item.setDate(
                                AppUtils.formatDate(
                                    post.date, AppUtils.convertPhpDateFormat(
                                        ThemeHelper.defaultData?.date_format ?: "F j, Y"
                                    )
                                )
                            )
                            // Image precedence: featuredImageSource first, then source_url,
                            // otherwise an empty string.
                            if (!post.featuredImageSource.isNullOrEmpty())
                                item.setFeaturedImage(post.featuredImageSource)
                            else if (!post.source_url.isNullOrEmpty())
                                item.setFeaturedImage(post.source_url)
                            else
                                item.setFeaturedImage("")
                            item.setSticky(post.sticky ?: false)
                            item.setGridLayout(layoutMode == 1)
                            item.setFeatured(featured)
                            item.setHidden(false)
                            item.setLink(post.link)
                            item.setShowAuthor(showAuthor)
                            // Only ever sets true; posts missing from bookmarkList keep whatever
                            // ItemId holds by default.
                            if (bookmarkList.contains(post.id))
                                item.setBookmarked(true)
                            // Only the first embedded author is used; an empty author list leaves
                            // the author unset.
                            post._embedded?.author?.let { a ->
                                if (a.isNotEmpty()) {
                                    item.setAuthor((a[0] as Author).name)
                                }
                            }
                            // Tags are collected from every term group, keeping only post_tag
                            // terms. setTags runs only when at least one tag was found, so a post
                            // without tags keeps its default tag list.
                            val cTags = ArrayList<ContentItem>()
                            var hasTags = false
                            post._embedded?.wp_term?.let {
                                for (i in it) {
                                    for (j in (i as List<WpTerm>)) {
                                        if (j.taxonomy == "post_tag") {
                                            val tags = ContentItem()
                                            tags.setId(j.id.toString())
                                            tags.setName(j.name)
                                            cTags.add(tags)
                                            hasTags = true
                                        }
                                    }
                                }
                                if (hasTags) item.setTags(cTags)
                            }

                            // Categories come from the first term group
                            post._embedded?.wp_term?.get(0)?.let {
                                // Every term in the first group becomes a category, with no
                                // taxonomy check.
                                val type = ArrayList<ContentItem>()
                                for (j in it) {
                                    val t = ContentItem()
                                    t.setName(j.name)
                                    t.setId(j.id.toString())
                                    type.add(t)
                                }
                                item.setCategories(type)
                            }
                            // The instance is created if missing so the chained lookup cannot fail
                            // on it. If defaultData or any settings level is null, none of the
                            // three image settings are applied.
                            if (ApiData.instance == null) {
                                ApiData.instance = ApiData()
                            }
                            ApiData.instance!!.defaultData?.theme?.app_settings?.post_settings?.let { settings ->
                                item.setCenterCropImages(
                                    settings.showCenterCropImagesOnPostListingPage == 1
                                )
                                // When the settings object exists but a field is null, the shape
                                // defaults to "soft_corner" and the ratio to "1:1".
                                item.setImageShape(
                                    settings.imageShapeOnPostListingPage
                                        ?: "soft_corner"
                                )
                                item.setImageRatio(
                                    settings.imageRatioOnPostListingPage
                                        ?: "1:1"
                                )
                            }
                            postList.add(item)
                        }
                    }
                    itemList.addAll(postList)

                    // Example: page 1 returning 20 posts gives prevKey null and nextKey 2. Page 3
                    // returning 7 posts gives prevKey 2 and nextKey null, which ends appending.
                    LoadResult.Page(
                        data = itemList,
                        prevKey = if (nextPageNumber == 1) null else nextPageNumber - 1,
                        nextKey = if (resp.isEmpty() || resp.size < 20) null else nextPageNumber + 1
                    )
                }

                is Resource.ApiError -> {
                    // Only a no-internet failure on the first page notifies the listener and
                    // yields NoInternetException. Later pages, and other API errors, get a generic
                    // exception.
                    if ((fetchData as? Resource.ApiError)?.noInternet == true)
                        if (nextPageNumber == 1) {
                            // network failed on first page
                            listener.onNoInternet()
                            LoadResult.Error(NoInternetException())
                        } else {
                            LoadResult.Error(Exception("Please try again later"))
                        }
                    else LoadResult.Error(Exception("Please try again later"))
                }
            }
        } catch (e: Exception) {
            // Exceptions thrown while converting are logged and returned as an error state instead
            // of escaping load.
            e.printStackTrace()
            LoadResult.Error(e)
        }
    }

}
