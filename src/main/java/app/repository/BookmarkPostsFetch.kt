package app.repository

import androidx.activity.ThemeHelper
import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postsData.PostsData
import app.obtanix.android.network.models.postsData.PostsDataItem
import app.obtanix.android.network.models.commonModel.Title
import app.network.ApiInterface
import app.network.NetworkMonitor
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * BookmarkRepository handles operations related to bookmarks,
 * such as removing and fetching bookmarked posts. Repository to handle bookmarks: it is one class
 * with the half that BookmarkRepository.kt declared.
 *
 */
class BookmarkRepository(
    val apiService: ApiInterface,
    val database: AppDatabase?,
    val secondaryApi: NetworkMonitor?
) : BaseRepository() {

    /** The API under the name that the bookmark calls use. */
    val api: ApiInterface get() = apiService

    /**
     * Fetches bookmarked posts based on the provided parameters.
     * Without a connection, the posts are read from the local database if offline mode is on.
     *
     */
    suspend fun fetchPosts(
        url: String, token: String, queryMap: HashMap<String, Any>,
        ids: ArrayList<Long>,
        bookmarkedIds: ArrayList<Long>
    ): PostsData {
        // With no NetworkConnection the connectivity check is skipped and the API is always
        // called.
        if (secondaryApi != null) {
            val connectionStatus = secondaryApi.isConnected()
            if (!connectionStatus) {
                // When offline and ThemeHelper.offlineMode is false, an empty PostsData is returned without reading
                // the database.
                if (!ThemeHelper.offlineMode) {
                    return PostsData()
                }
                val postDataItemList = ArrayList<PostsDataItem>()
                val postsData = PostsData()
                // A null database or DAO gives null here, which leaves the returned list empty.
                val localPosts = database?.getSettingsDao()?.getPostsByIds(ids)

                if (!localPosts.isNullOrEmpty()) {
                    postDataItemList.addAll(localPosts.map { post ->
                        PostsDataItem(
                            author = post.author ?: 0,
                            content = Content(post.content?.protected ?: false, post.content?.rendered ?: ""),
                            date = post.date,
                            _embedded = post.embedded,
                            excerpt = Excerpt(post.excerpt?.protected ?: false, post.excerpt?.rendered ?: ""),
                            featuredImageSource = post.featuredImage,
                            format = post.format,
                            id = post.postId.toLong(),
                            link = post.link,
                            modified = post.modified,
                            slug = post.slug,
                            status = post.status,
                            sticky = post.sticky,
                            title = Title(post.title),
                            type = post.type
                        )
                    })
                }
                // Posts follow the reversed, de-duplicated bookmark order; unknown ids go last
                val order = bookmarkedIds.toSet().toList().reversed().withIndex().associate { it.value to it.index }
                // Example: bookmarkedIds [3, 5, 3] dedupes to [3, 5] and reverses to [5, 3]. Post
                // 5 ranks 0, post 3 ranks 1, and posts not bookmarked go after both.
                val compare = compareBy<PostsDataItem> { order[it.id] ?: Int.MAX_VALUE }
                // sortedWith is stable, so posts with equal rank keep their database order.
                postsData.addAll(postDataItemList.sortedWith(compare))
                return postsData
            }
        }

        // The online path sends the token in the headers. The response must be a JsonElement or
        // the cast throws before Gson parses it.
        val header = buildHeaders(token)
        return Gson().fromJson(
            apiService.fetchPosts(url, header, queryMap) as JsonElement,
            object : TypeToken<PostsData>() {}.type
        )
    }

    /**
     * Removes bookmarks based on API request and returns the response.
     *
     */
    suspend fun removeBookmarks(endUrl: String, token: String, bookmarks: HashMap<String, ArrayList<Long>>): ArrayList<Long> {
        val response = apiService.removeBookmarks(endUrl, buildHeaders(token), bookmarks)
        val postIds = bookmarks["post_ids"]
        return response
    }

    /**
     * update bookmarks state: [bookmarkIds] are stored with state 1, [offlineIds] with state 0
     */
    suspend fun updateBookmarkInOffline(bookmarkIds: ArrayList<Long>, offlineIds: ArrayList<Long>) {
        database?.getBookmarkDao()?.updateBookmarkState(bookmarkIds, 1)
        // Runs after the state-1 update, so an id in both lists ends with state 0; a null database
        // skips both updates.
        database?.getBookmarkDao()?.updateBookmarkState(offlineIds, 0)
    }

}
