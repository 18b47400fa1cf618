/*
 * Returns one post's details, offline from the local database or online from the server, using the
 * receiver's session, database, api and buildHeaders together with the global
 * ThemeHelper.offlineMode flag. The offline path looks in the custom post details table first. If
 * no row is found there, it falls back to either the post details table or the custom posts table,
 * depending on params["rest_base"]. The online path fetches restBase and, when offline mode is on,
 * stores the result in the custom post details table only. Failures in database reads and writes
 * are printed and swallowed, but failures in the API call are not caught.
 */
package app.repository

import androidx.activity.ThemeHelper
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.obtanix.android.network.models.commonModel.Title
import app.obtanix.android.network.models.commonModel.Content as CommonContent
import app.obtanix.android.network.models.commonModel.Excerpt as PostExcerpt
import app.entity.CustomPostDetailsEntity

/**
 * Use this function to hit respective api and get necessary data
 *
 * here we shall check if internet is present or not
 * if not fetch data form local database (only when offline mode is enabled)
 * if yes fetch data from server and store it locally when offline mode is enabled
 * @param restBase end point from where the details shall be fetched from server
 * @param params this shall hold other additional parameters which shall be helpful in details fetch
 * @return a PostDetailResponseItem which has necessary details
 */
suspend fun DetailsRepository.getCustomApiData(
    restBase: String,
    params: HashMap<String, Any>
): PostDetailResponseItem? {
    // A missing post_type becomes an empty string, but a present value that is not a String throws
    // ClassCastException outside any try block. This value is used only to tag the cached entity.
    val postType = (params["post_type"] ?: "") as String
    // Any Number is accepted, so 42L or 42.0 both give 42. A missing or non-numeric id gives 0.
    // pageId is used only for the offline lookups; the online request relies on restBase alone.
    val pageId = (params["id"] as? Number)?.toInt() ?: 0
    // Declared outside the lambdas so each branch can overwrite it. Its final value is what the
    // offline path returns.
    var customPostDetails: PostDetailResponseItem? = null
    // Chooses the fallback table when the custom details table has no row: "posts" reads post
    // details, and any other value, including empty, reads custom posts.
    val restBaseExtension = (params["rest_base"] ?: "") as String

    // The offline path runs only when a session exists and reports no connection. A null session
    // always goes to the server.
    if (session != null && !session?.isConnected()!!) {
        // get data from local db here
        if (ThemeHelper.offlineMode) {
            // A null database skips the block and ends at the return null below.
            database?.let { db ->
                try {
                    // This return leaves the whole function. A null DAO or a null list from
                    // getCustomPostDetails yields null.
                    return db.getPostDao()?.let {
                        it.getCustomPostDetails(
                            pageId = pageId
                        )?.let { postDetailsEntities ->
                            customPostDetails = PostDetailResponseItem()
                            // Only the first row of a non-empty result is used. An empty result
                            // moves on to one fallback table, chosen by restBaseExtension.
                            if (postDetailsEntities.isNotEmpty()) {
                                // Nullable flags and excerpt text get defaults of false and "",
                                // while content.rendered stays nullable. postId is stored as a
                                // String, so toLong() here throws on a non-numeric id, and that
                                // exception is caught below.
                                customPostDetails = PostDetailResponseItem(
                                    author = postDetailsEntities.first().author,
                                    content = Content(
                                        postDetailsEntities.first().content?.protected ?: false,
                                        postDetailsEntities.first().content?.rendered
                                    ),
                                    date = postDetailsEntities.first().date,
                                    excerpt = PostExcerpt(
                                        postDetailsEntities.first().excerpt?.protected ?: false,
                                        postDetailsEntities.first().excerpt?.rendered ?: ""
                                    ),
                                    featuredImageSource = postDetailsEntities.first().featuredImage,
                                    format = postDetailsEntities.first().format,
                                    id = postDetailsEntities.first().postId.toLong(),
                                    link = postDetailsEntities.first().link,
                                    modified = postDetailsEntities.first().modified,
                                    slug = postDetailsEntities.first().slug,
                                    status = postDetailsEntities.first().status,
                                    sticky = postDetailsEntities.first().sticky,
                                    title = Title(postDetailsEntities.first().title),
                                    type = postDetailsEntities.first().type,
                                    _embedded = postDetailsEntities.first().embedded
                                )
                            } else if (restBaseExtension.isNotEmpty() && restBaseExtension == "posts") {
                                // get post details from posts type
                                db.getPostDao()?.getPostDetails(pageId = pageId)?.let { pDetails ->
                                    if (pDetails.isNotEmpty()) {
                                        // This is the same mapping as above, but taken from the
                                        // post details table. If it is empty, customPostDetails
                                        // keeps the empty item set above.
                                        customPostDetails = PostDetailResponseItem(
                                            author = pDetails.first().author,
                                            content = Content(
                                                pDetails.first().content?.protected ?: false,
                                                pDetails.first().content?.rendered
                                            ),
                                            date = pDetails.first().date,
                                            excerpt = PostExcerpt(
                                                pDetails.first().excerpt?.protected ?: false,
                                                pDetails.first().excerpt?.rendered ?: ""
                                            ),
                                            featuredImageSource = pDetails.first().featuredImage,
                                            format = pDetails.first().format,
                                            id = pDetails.first().postId.toLong(),
                                            link = pDetails.first().link,
                                            modified = pDetails.first().modified,
                                            slug = pDetails.first().slug,
                                            status = pDetails.first().status,
                                            sticky = pDetails.first().sticky,
                                            title = Title(pDetails.first().title),
                                            type = pDetails.first().type,
                                            _embedded = pDetails.first().embedded
                                        )
                                    }
                                }
                            } else {
                                // get post details from the other post types
                                db.getPostDao()?.getCustomPosts(pageId)?.let { cDetails ->
                                    if (cDetails.isNotEmpty()) {
                                        // This row type's author can be null, so it defaults to
                                        // 0L. The other fields map as in the branches above.
                                        customPostDetails = PostDetailResponseItem(
                                            author = (cDetails.first().author ?: 0L),
                                            content = Content(
                                                cDetails.first().content?.protected ?: false,
                                                cDetails.first().content?.rendered
                                            ),
                                            date = cDetails.first().date,
                                            excerpt = PostExcerpt(
                                                cDetails.first().excerpt?.protected ?: false,
                                                cDetails.first().excerpt?.rendered ?: ""
                                            ),
                                            featuredImageSource = cDetails.first().featuredImage,
                                            format = cDetails.first().format,
                                            id = cDetails.first().postId.toLong(),
                                            link = cDetails.first().link,
                                            modified = cDetails.first().modified,
                                            slug = cDetails.first().slug,
                                            status = cDetails.first().status,
                                            sticky = cDetails.first().sticky,
                                            title = Title(cDetails.first().title),
                                            type = cDetails.first().type,
                                            _embedded = cDetails.first().embedded
                                        )
                                    }
                                }
                            }
                            // The value of the let, and so of the return above. When no table had
                            // a matching row, this is a default-constructed
                            // PostDetailResponseItem, not null.
                            customPostDetails
                        }
                    }
                } catch (ex: Exception) {
                    // Any read or mapping failure is only printed. Control then reaches the return
                    // null below.
                    ex.printStackTrace()
                }
            }
        }
        // Reached when offline with offline mode disabled, with no database, or after a caught
        // exception.
        return null
    }

    // get post details from server here
    val headers = buildHeaders()
    // Exceptions from this call propagate to the caller. Without offline mode, nothing else
    // happens before the response is returned.
    val response = api.fetchCustomApiData(
        restBase, headers
    )


    // Caching is skipped entirely when offline mode is off, even though the device is online.
    if (ThemeHelper.offlineMode) {
        // now insert the data into database here
        val postFullDetailsList: ArrayList<CustomPostDetailsEntity> = arrayListOf()
        // The insert is wrapped so that a storage failure never prevents the fresh response from
        // being returned.
        try {
            // Null server fields are replaced with defaults. A null id is stored as "0", and an id
            // of 17 becomes "17", which the offline mapping reads back with toLong(). post_type
            // comes from params, not from the response.
            postFullDetailsList.add(
                CustomPostDetailsEntity(
                    postId = (response.id ?: 0L).toString(),
                    author = response.author,
                    content = CommonContent(
                        response.content?.protected ?: false,
                        response.content?.rendered ?: ""
                    ),
                    date = response.date ?: "",
                    excerpt = Excerpt(
                        response.excerpt?.protected ?: false,
                        response.excerpt?.rendered ?: ""
                    ),
                    featuredImage = response.featuredImageSource,
                    format = response.format ?: "",
                    link = response.link ?: "",
                    modified = response.modified ?: "",
                    slug = response.slug ?: "",
                    status = response.status ?: "",
                    sticky = response.sticky ?: false,
                    title = response.title?.rendered ?: "",
                    type = response.type ?: "",
                    embedded = response._embedded,
                    post_type = postType
                )
            )
            // The insert receives a one-element list. With no database or DAO, it silently does
            // nothing.
            database?.getPostDao()?.insertCustomPostDetails(postFullDetailsList)
        } catch (ex: Exception) {
            // The exception is printed and otherwise ignored.
            ex.printStackTrace()
        }
    }
    // The server response is returned whether or not caching ran or succeeded.
    return response

}
