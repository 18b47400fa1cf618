package app.repository

/**
 * Bookmark adder, add bookmarks in the server and mark the posts as bookmarked locally
 */

class BookmarkAdder(
    private val repository: PostListRepository,
    private val url: String,
    private val token: String,
    private val body: HashMap<String, ArrayList<Long>>
) {
    suspend operator fun invoke(): ArrayList<Long> {
        val apiResponse = repository.apiInterface.addBookmark(url,repository.buildHeaders(token),body)
        // Reached only if addBookmark returns, so a thrown error leaves local state untouched;
        // missing post_ids skips it.
        body["post_ids"]?.let { repository.database?.getBookmarkDao()?.updateBookmarkState(it,1) }
        return apiResponse
    }
}
