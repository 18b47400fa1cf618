/*
 * Returns one page of posts as PostsData, choosing a path from the session's connectivity and
 * ThemeHelper.offlineMode. The offline read turns the page and per_page query values into LIMIT
 * and OFFSET, queries the custom_post or posts table through the settings DAO (named DAO methods,
 * or raw LIKE queries when a search term is given), and maps each stored row back into a
 * PostsDataItem. The online path fetches the raw response, parses it with the repository, and in
 * offline mode stores each item with a taxonomy map taken from the raw JSON. That stored map is
 * what the id filter of a later offline read matches against, so the write and read formats must
 * stay in step.
 */
package app.repository

import androidx.activity.ThemeHelper
import androidx.sqlite.db.SimpleSQLiteQuery
import app.entity.CustomPostEntity
import app.entity.PostListEntity
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.postsData.PostsData
import app.obtanix.android.network.models.postsData.PostsDataItem
import app.obtanix.android.network.models.commonModel.Title
import com.google.gson.Gson
import com.google.gson.JsonArray

/**
 * Coroutine that fetches paginated posts from the server or local database.
 *
 * When offline and offline mode is enabled, posts are read from the local Room
 * database with pagination, search, and category filtering. When offline without
 * offline mode, an empty [PostsData] is returned. When online, posts are fetched
 * via the API, parsed into [PostsData], and, with offline mode enabled, persisted
 * locally for offline access.
 *
 * Supports both regular posts and custom post types, with the numeric id arrays
 * of each item extracted via [Gson] into a taxonomy map.
 *
 * @property args Arguments map with keys:
 *   - `rest_base` (String): REST API base of the posts.
 *   - `post_type` (String): The post type slug.
 *   - `item_type` (String): "custom_post_type" for custom post types.
 *   - `id` (String): Optional category/taxonomy ID for filtering.
 * @property repository The [PostListRepository] providing API interface, session, and database access.
 * @property endpoint The API endpoint to fetch posts from.
 * @property queryParams Query parameters including page, per_page, and search.
 */
class FetchPostsCoroutine(
    private val args: HashMap<String, Any>,
    private val repository: PostListRepository,
    private val endpoint: String,
    private val queryParams: HashMap<String, Any>
) {
    /**
     * A missing args key falls back to an empty string, but a present value that is not a String
     * makes its cast throw ClassCastException.
     */
    suspend operator fun invoke(): PostsData {
        val restBase = (args["rest_base"] ?: "") as String
        val postType = (args["post_type"] ?: "") as String
        val itemType = (args["item_type"] ?: "") as String
        val id = (args["id"] ?: "") as String

        // A null session counts as online, so the network path is taken.
        val isOffline = repository.session?.let { !it.isConnected() } ?: false
        if (isOffline && ThemeHelper.offlineMode) {
            // page and per_page must be present and hold whole numbers: a missing key turns into
            // the text "null" and toInt throws NumberFormatException.
            var page = queryParams["page"].toString().toInt()
            val perPage = queryParams["per_page"].toString().toInt()
            // A missing search value becomes empty, which selects the named DAO queries instead of
            // the raw LIKE queries.
            val search = queryParams["search"]?.toString() ?: ""
            var offset = 0

            val postData = PostsData()
            val postList = ArrayList<PostsDataItem>()

            // Pages count from 1: page 3 with per_page 10 gives offset 20, and page 0 and page 1
            // both give offset 0.
            if (page != 0) {
                page -= 1
                offset = page * perPage
            }

            // With a null database every safe call below yields null posts, and the result is an
            // empty PostsData.
            val localDB = repository.database

            if (itemType == "custom_post_type") {
                // An empty string never parses, so this branch is taken exactly when id is empty.
                // Any other id is used as a taxonomy filter, and a non-numeric id then makes
                // id.toInt() throw when search is empty.
                val posts: List<CustomPostEntity>? = if (id.isEmpty() && id.toIntOrNull() == null) {
                    if (search.isEmpty())
                        localDB?.getSettingsDao()?.getCustomPostsByRestBase(perPage, offset, restBase)
                    else {
                        // The search text is bound four times and matched as a substring of title,
                        // excerpt, slug or content, followed by restBase. The arguments must
                        // follow the order of the ? marks. Only the integers perPage and offset
                        // are placed directly into the SQL text.
                        val query = (" SELECT * FROM custom_post " +
                                " WHERE ((title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ) AND rest_base = ?)" +
                                " LIMIT $perPage OFFSET $offset ").trimIndent()
                        val sqlQuery = SimpleSQLiteQuery(query, arrayOf<Any?>(search, search, search, search, restBase))
                        localDB?.getSettingsDao()?.queryRawCustomPosts(sqlQuery)
                    }
                } else {
                    if (search.isEmpty()) localDB?.getSettingsDao()
                        ?.getCustomPostsByRestBaseAndTaxonomy(id.toInt(), perPage, offset, restBase)
                    else {
                        // Turning both brackets into commas closes every stored id in commas. For
                        // a stored value like {"categories":[3,12]}, the text becomes
                        // {"categories":,3,12,}, so id 12 matches ',12,' while id 2 or 1 does not
                        // match part of a larger number.
                        val query = (" SELECT * FROM custom_post " +
                                " WHERE ((title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' )" +
                                " AND rest_base = ? AND replace(replace(taxonomyMap, '[', ','), ']', ',') LIKE '%,' || ? || ',%'" +
                                ")" +
                                " LIMIT $perPage OFFSET $offset ").trimIndent()
                        // Same order with id appended last; id must equal a whole number in the lists of
                        // the stored taxonomyMap column.
                        val sqlQuery = SimpleSQLiteQuery(query, arrayOf<Any?>(search, search, search, search, restBase, id))
                        localDB?.getSettingsDao()?.queryRawCustomPosts(sqlQuery)
                    }
                }

                // Rows are mapped only for a non-null, non-empty result; otherwise postList stays
                // empty.
                if (posts?.isNotEmpty() == true) {
                    for (singlePost in posts) {

                        // Null stored content or excerpt is rebuilt as not protected with empty
                        // rendered text.
                        val postContent = app.obtanix.android.network.models.commonModel.Content(
                            singlePost.content?.protected ?: false,
                            singlePost.content?.rendered ?: ""
                        )

                        val postExcerpt = app.obtanix.android.network.models.commonModel.Excerpt(
                            singlePost.excerpt?.protected ?: false,
                            singlePost.excerpt?.rendered ?: ""
                        )

                        // postId is stored as text on write and converted back to Long here, and a
                        // null author becomes 0.
                        val item = PostsDataItem(
                            author = singlePost.author ?: 0L,
                            content = postContent,
                            date = singlePost.date,
                            excerpt = postExcerpt,
                            featuredImageSource = singlePost.featuredImage,
                            format = singlePost.format,
                            id = singlePost.postId.toLong(),
                            link = singlePost.link,
                            modified = singlePost.modified,
                            slug = singlePost.slug,
                            status = singlePost.status,
                            sticky = singlePost.sticky,
                            title = Title(singlePost.title),
                            type = singlePost.type,
                            _embedded = singlePost.embedded
                        )
                        postList.add(item)
                    }
                }
                // postData holds nothing when no rows matched.
                postData.addAll(postList)
            } else {
                // Same selection as the custom branch, but against the posts table with no
                // rest_base condition, so rows are filtered only by search text and taxonomy.
                val posts: List<PostListEntity>? = if (id.isEmpty() && id.toIntOrNull() == null) {
                    if (search.isEmpty())
                        localDB?.getSettingsDao()?.getPosts(perPage, offset)
                    else {
                        val query = (" SELECT * FROM posts  " +
                                " WHERE ((title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' ))" +
                                " LIMIT $perPage OFFSET $offset ").trimIndent()
                        val sqlQuery = SimpleSQLiteQuery(query, arrayOf<Any?>(search, search, search, search))
                        localDB?.getSettingsDao()?.queryRawPosts(sqlQuery)
                    }
                } else {
                    if (search.isEmpty()) localDB?.getSettingsDao()
                        ?.getPostsByTaxonomy(id.toInt(), perPage, offset)
                    else {
                        // Uses the same comma-wrapping match on taxonomyMap as the custom query,
                        // with no rest_base condition.
                        val query = (" SELECT * FROM posts  " +
                                " WHERE ((title LIKE '%' || ? || '%' OR excerpt LIKE '%' || ? || '%' OR slug LIKE '%' || ? || '%' OR content LIKE '%' || ? || '%' )" +
                                " AND replace(replace(taxonomyMap, '[', ','), ']', ',') LIKE '%,' || ? || ',%'" +
                                ")" +
                                " LIMIT $perPage OFFSET $offset ").trimIndent()
                        // id is the fifth argument, matching the ? of the taxonomy LIKE after the
                        // four search marks.
                        val sqlQuery = SimpleSQLiteQuery(query, arrayOf<Any?>(search, search, search, search, id))
                        localDB?.getSettingsDao()?.queryRawPosts(sqlQuery)
                    }
                }

                if (posts?.isNotEmpty() == true) {
                    for (singlePost in posts) {

                        val postContent = app.obtanix.android.network.models.commonModel.Content(
                            singlePost.content?.protected ?: false,
                            singlePost.content?.rendered ?: ""
                        )

                        val postExcerpt = app.obtanix.android.network.models.commonModel.Excerpt(
                            singlePost.excerpt?.protected ?: false,
                            singlePost.excerpt?.rendered ?: ""
                        )

                        val item = PostsDataItem(
                            author = singlePost.author ?: 0,
                            content = postContent,
                            date = singlePost.date,
                            excerpt = postExcerpt,
                            featuredImageSource = singlePost.featuredImage,
                            format = singlePost.format,
                            id = singlePost.postId.toLong(),
                            link = singlePost.link,
                            modified = singlePost.modified,
                            slug = singlePost.slug,
                            status = singlePost.status,
                            sticky = singlePost.sticky,
                            title = Title(singlePost.title),
                            type = singlePost.type,
                            _embedded = singlePost.embedded
                        )
                        postList.add(item)
                    }
                }
                postData.addAll(postList)
            }

            return postData
        } else if (isOffline) {
            // Offline with ThemeHelper.offlineMode false: no local read is attempted and callers get an empty list.
            return PostsData()
        } else {
            // No token is passed here, unlike the profile coroutines, which build headers from
            // one.
            val headers = repository.buildHeaders()

            // items is kept in raw form because the storage step below reads each item's arrays
            // from it, not from the parsed list.
            val items = repository.apiInterface.fetchPosts(endpoint, headers, queryParams)
            // The parsed postsData is what gets returned; items is used only for the taxonomy
            // extraction.
            val postsData: PostsData = repository.parsePostsData(items)

            // Only when ThemeHelper.offlineMode is true is a copy written to the database; the parsed postsData is
            // returned either way.
            if (ThemeHelper.offlineMode) {
                val posts = ArrayList<PostListEntity>()
                val customPosts = ArrayList<CustomPostEntity>()

                // Index i is used on both postsData and the raw items, so this relies on the
                // parsed list keeping the raw array's order and size.
                for (i in 0 until postsData.size) {
                    val singlePost = postsData[i]

                    val content = Content(
                        singlePost.content?.protected ?: false,
                        singlePost.content?.rendered ?: ""
                    )

                    val excerpt = Excerpt(
                        singlePost.excerpt?.protected ?: false,
                        singlePost.excerpt?.rendered ?: ""
                    )

                    val gson = Gson()
                    val taxonomy = HashMap<String, List<Int>>()

                    // If the response is not a JsonArray, taxonomy stays empty, and the stored row
                    // then never matches an id-filtered offline query.
                    if (items is JsonArray) {
                        val itemObject = items.get(i)
                        val element = gson.toJsonTree(itemObject)

                        // Collect the item's arrays made only of numbers into the taxonomy map
                        val taxonomyMap = HashMap<String, List<Int>>()
                        if (element.isJsonObject) {
                            for ((key, value) in element.asJsonObject.entrySet()) {
                                if (value.isJsonArray) {
                                    val jsonArray = value.asJsonArray
                                    // For an item with "categories": [3, 12], "tags": [] and
                                    // "meta": [1, "a"], only categories is kept: empty arrays and
                                    // arrays holding any non-number are skipped.
                                    val isNumberArray = jsonArray.size() != 0 && jsonArray.all {
                                        !it.isJsonNull && it.isJsonPrimitive && it.asJsonPrimitive.isNumber
                                    }
                                    if (isNumberArray) {
                                        val ids = ArrayList<Int>()
                                        for (entry in value.asJsonArray) {
                                            if (entry.isJsonPrimitive && entry.asJsonPrimitive.isNumber) {
                                                // asInt keeps only the integer part of a number, so
                                                // an element of 2.5 is stored as 2.
                                                ids.add(entry.asInt)
                                            }
                                        }
                                        taxonomyMap[key] = ids
                                    }
                                }
                            }
                        }
                        // taxonomy is created fresh for each item, so ids never carry over from
                        // one post to the next.
                        taxonomy.putAll(taxonomyMap)
                    }

                    // A custom post keeps restBase and postType, so the rest_base condition in the
                    // offline custom queries can find it later. A null id is stored as "0".
                    if (itemType == "custom_post_type") {
                        customPosts.add(
                            CustomPostEntity(
                                (singlePost.id ?: 0L).toString(),
                                0L,
                                content,
                                singlePost.date ?: "",
                                excerpt,
                                singlePost.featuredImageSource,
                                singlePost.format ?: "",
                                singlePost.link ?: "",
                                singlePost.modified ?: "",
                                singlePost.slug ?: "",
                                singlePost.status ?: "",
                                singlePost.sticky ?: false,
                                singlePost.title?.rendered ?: "",
                                singlePost.type ?: "",
                                singlePost._embedded,
                                taxonomy,
                                restBase,
                                postType,
                                0
                            )
                        )
                    } else {
                        // Regular posts are stored without restBase or postType, which matches the
                        // posts queries having no rest_base condition.
                        posts.add(
                            PostListEntity(
                                singlePost.id.toString(),
                                0,
                                content,
                                singlePost.date ?: "",
                                excerpt,
                                singlePost.featuredImageSource,
                                singlePost.format ?: "",
                                singlePost.link ?: "",
                                singlePost.modified ?: "",
                                singlePost.slug ?: "",
                                singlePost.status ?: "",
                                singlePost.sticky ?: false,
                                singlePost.title?.rendered ?: "",
                                singlePost.type ?: "",
                                singlePost._embedded,
                                taxonomy,
                                0
                            )
                        )
                    }
                }

                // All entities of the page are written in one DAO call after the loop, and nothing
                // is written when the database is null.
                if (itemType == "custom_post_type")
                    repository.database?.getSettingsDao()?.insertCustomPosts(customPosts)
                else
                    repository.database?.getSettingsDao()?.insertPosts(posts)
            }
            // The parsed network result is returned whether or not a copy was stored.
            return postsData;
        }
    }
}
