/*
 * Asks the API to remove the bookmarks listed in query, with headers built from postType, and
 * returns the API's possibly null id list.
 */
package app.repository

class PostListRemoveBookmarksCoroutine(
    private val repository: PostListRepository,
    private val nonce: String,
    private val postType: String,
    private val query: HashMap<String, ArrayList<Long>>
){

    suspend operator fun invoke():ArrayList<Long>?{
        val response = repository.apiInterface.removeBookmarks(nonce,repository.buildHeaders(postType),query)
        query["post_ids"]
        return response
    }
}
