/*
 * Loads related posts page by page for the Paging library and turns each post into an ItemId for
 * display. Each load writes the page size and page number into the shared query map, fetches
 * through the repository's safe call, drops the post being viewed, and fills display fields from
 * ThemeHelper's theme defaults and the constructor's bookmark flags and list. Paging keys are page
 * numbers starting at 1. An ApiError or a thrown exception becomes LoadResult.Error and does not
 * propagate.
 */
package paging

import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import androidx.activity.ThemeHelper
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.network.Resource
import app.network.Resource.ApiError
import app.cart.related.ItemId
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.postsData.PostsData
import app.repository.DetailsRepository
import app.repository.getRelatedPosts
import q6.AppUtils
import logging.Logger2

class RelatedPostPagingSource (
    private val repository: DetailsRepository,
    private val apiUrl: String,
    private val queryMap: HashMap<String, Any>,
    private val currentPostId: Long,
    private val showBookmarks: Boolean,
    private val isBookmarked: Boolean,
    private val bookmarkList: ArrayList<Long>
) : PagingSource<Int, ItemId>() {

    /**
     * A refresh restarts from page 1 and ignores the scroll position recorded in the state.
     */
    override fun getRefreshKey(state: PagingState<Int, ItemId>): Int {
        return 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ItemId> {
        return try {
            // A null key marks the first load, so it requests page 1.
            val nextPage = params.key ?: 1
            // The query map is changed in place, so after each load the caller's map holds
            // per_page 20 and the last page number requested.
            queryMap["per_page"] = 20
            queryMap["page"] = nextPage

            // The shared ApiData instance is created on demand so that reading sessionCount below
            // cannot hit a null instance.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val sessionCount = ApiData.instance!!.sessionCount

            val response = repository.safeApiCall { getRelatedPosts(repository, apiUrl, queryMap) }
            return when (response) {
                is Resource.Success -> {
                    var listData = LoadResult.Page(
                        data = (response.data as PostsData).filter {
                            if (it.id != null) {
                                currentPostId != it.id
                            } else true

                        }.map { it ->
                            ItemId().apply {
                                featuredImage = it.featuredImageSource
                                title = Html.fromHtml(
                                    it.title?.rendered ?: "",
                                    FROM_HTML_MODE_COMPACT
                                ).toString()
                                date = it.date
                                // A null id yields the text "null" here, because toString is
                                // called on a nullable value.
                                postId = it.id.toString()
                                // The theme's date format goes through convertPhpDateFormat before
                                // formatting, and "F j, Y" is used when the theme defaults or
                                // their date format are absent.
                                formattedDate = AppUtils.formatDate(it.date, AppUtils.convertPhpDateFormat(ThemeHelper.defaultData?.date_format ?: "F j, Y"))
                                isFirstSession = sessionCount == 1
                                isBookmarked = this@RelatedPostPagingSource.isBookmarked
                                isCurrentPost = false
                                isShowBookmarks = showBookmarks
                                // Bookmarks are shown only when bookmarking is enabled and the login module is not disabled
                                isShowBookmarks = if (ThemeHelper.defaultData?.theme?.app_settings?.post_settings?.enable_bookmarking == 1) {
                                    ThemeHelper.defaultData?.theme?.app_settings?.general_settings?.disable_login_signup_module != 1 &&
                                            ThemeHelper.defaultData?.theme?.app_settings?.post_settings?.enable_bookmarking == 1
                                } else {
                                    false
                                }
                                Logger2.w(
                                    "ValueOfShowBookmark :: $isShowBookmarks",
                                    "ValueOfShowBookmarks :: $showBookmarks"
                                )
                                // bookmarked is set only for ids found in bookmarkList; other
                                // items keep whatever default ItemId gives.
                                if (bookmarkList.contains(it.id)) {
                                    this.bookmarked = true
                                }
                                // Only the first embedded author's name is used; a missing or
                                // empty author list leaves authorName unset.
                                it._embedded?.author?.let { postsEmbeddedAuthorItems ->
                                    if (postsEmbeddedAuthorItems.isNotEmpty()) {
                                        this.authorName =
                                            postsEmbeddedAuthorItems[0].name
                                    }
                                }
                                // When excerpts are shown but the post has no excerpt object,
                                // excerpt is left unchanged; a null or empty rendered excerpt
                                // becomes an empty string.
                                if (isShowExcerpt) {
                                    it.excerpt?.let {
                                        excerpt = if (!it.rendered.isNullOrEmpty()) Html.fromHtml(
                                            it.rendered ?: "",
                                            FROM_HTML_MODE_COMPACT
                                        ).toString() else ""
                                    }
                                } else {
                                    excerpt = ""
                                }
                            }
                        },
                        prevKey = if (nextPage == 1) null else nextPage - 1,
                        nextKey = if ((response.data).isEmpty() || (response.data).size < 20) {
                            null
                        } else {
                            nextPage + 1
                        }
                    )
                    listData

                }
                is ApiError -> {
                    // Every ApiError maps to one generic message and drops the error's details.
                    LoadResult.Error(Exception("Please try again later"))
                }
            }

        }

        catch (exception: Exception) {
            // Any exception thrown above, including a failed cast of the response data to
            // PostsData, is returned as a load error.
            return LoadResult.Error(exception)
        }
    }
}
