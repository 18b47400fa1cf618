/*
 * Loads post details either from the local database or from the network, chosen by the session's
 * connection state. When a session exists and reports no connection, it reads the stored post
 * whose ID comes from the "include[]" query parameter, but only in offline mode; otherwise it
 * returns null. When connected, or when there is no session, it calls the API and, in offline
 * mode, also writes every returned post to the database before returning the network response. The
 * read path rebuilds a PostDetailResponseItem from a PostDetailsEntity, and the write path does
 * the reverse, so field changes touch both mappings.
 */
package app.repository

import androidx.activity.ThemeHelper
import app.obtanix.android.network.models.commonModel.Excerpt
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponse
import app.obtanix.android.network.models.postDetailResponse.PostDetailResponseItem
import app.obtanix.android.network.models.commonModel.Title
import app.entity.PostDetailsEntity

/**
 * The result is a PostDetailResponse from the database, the API response, or null, so callers must
 * check its runtime type because the declared type is Any?.
 */
suspend fun getPostDetails(repository: DetailsRepository, endpoint : String, queryParams: HashMap<String, Any>): Any? {
    val session = repository.session
    // A null session is treated like a connected one and takes the network path.
    if (session != null && !session.isConnected()) {
        // When ThemeHelper.offlineMode is false, the offline path skips the database and returns null.
        if (ThemeHelper.offlineMode) {
            val responseItem = ArrayList<PostDetailResponseItem>()
            try {
                // The ID is parsed from queryParams["include[]"]: a value of 42 looks up post 42,
                // while a missing key becomes the string "null", toInt throws, and the catch below
                // leads to the null return; a null database, DAO or lookup result returns null at
                // once.
                val postDetails = repository.database?.getUserDao()
                    ?.getPostDetailsById(queryParams["include[]"].toString().toInt()) ?: return null
                val postDetailResponse = PostDetailResponse()
                // An empty lookup still returns an empty PostDetailResponse rather than null.
                if (postDetails.isNotEmpty()) {
                    // Only the first matching row is used, even if several rows share the ID.
                    val data = postDetails.first()
                    // Missing protected flags default to false and a missing excerpt text to an
                    // empty string; postId must parse as a Long or the catch below takes over.
                    responseItem.add(
                        PostDetailResponseItem(
                            format = data.format,
                            modified = data.modified,
                            status = data.status,
                            sticky = data.sticky,
                            date = data.date,
                            title = Title(
                                data.title
                            ),
                            content = Content(
                                protected = data.content?.protected
                                    ?: false,
                                rendered = data.content?.rendered,
                            ),
                            link = data.link,
                            excerpt = app.obtanix.android.network.models.commonModel.Excerpt(
                                protected = data.excerpt?.protected
                                    ?: false,
                                rendered = data.excerpt?.rendered ?: ""
                            ),
                            author = data.author,
                            id = data.postId.toLong(),
                            type = data.type,
                            featuredImageSource = data.featuredImage,
                            _embedded = data.embedded,
                            slug = data.slug
                        )
                    )
                }
                postDetailResponse.addAll(responseItem)
                return postDetailResponse
            } catch (e: Exception) {
                // Any failure here, such as a bad ID or a database error, is only logged and falls
                // through to the null return.
                e.printStackTrace()
            }
        }
        return null
    } else {
        // Errors from this network call are not caught here and propagate to the caller.
        val response = repository.api.getPostDetails(endpoint,repository.buildHeaders(), queryParams)

        //ADDING POST DETAILS
        if (ThemeHelper.offlineMode) {
            // Failures while saving are only logged; the network response is still returned.
            try {
                val postDetail = mutableListOf<PostDetailsEntity>()
                // Each response item becomes one entity; null text fields are stored as empty
                // strings, null flags as false, and a missing id as "0".
                response.mapIndexed { _, r ->
                    postDetail.add(
                        PostDetailsEntity(
                            content = app.obtanix.android.network.models.commonModel.Content(
                                protected = r.content?.protected ?: false,
                                rendered = r.content?.rendered ?: ""
                            ),
                            excerpt = Excerpt(
                                protected = r.excerpt?.protected ?: false,
                                rendered = r.excerpt?.rendered ?: ""
                            ),
                            postId = (r.id ?: 0L).toString(),
                            author = r.author,
                            date = r.date ?: "",
                            featuredImage = r.featuredImageSource,
                            format = r.format ?: "",
                            link = r.link ?: "",
                            modified = r.modified ?: "",
                            slug = r.slug ?: "",
                            status = r.status ?: "",
                            sticky = r.sticky ?: false,
                            title = r.title?.rendered ?: "",
                            type = r.type ?: "",
                            embedded = r._embedded
                        )
                    )

                }
                // If the database or its DAO is null, the insert is skipped without error.
                repository.database?.getUserDao()?.insertPostDetails(postDetail)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The API response is returned whether or not offline mode saved a copy.
        return response
    }
}
