/*
 * Adds bookmarks through the remote API, then marks the same post IDs as bookmarked in the local
 * database.
 */
package app.repository

suspend fun addBookmarkContinuation2(
    repository: BookmarkRepository,
    userToken: String,
    locale: String,
    bookmarkData: HashMap<String, ArrayList<Long>>
): ArrayList<Long>? {
    // The local update runs only if this call returns without throwing.
    return repository.api.addBookmark(
        url = userToken,
        headers = repository.buildHeaders(locale),
        body = bookmarkData
    ).also {
        // Mark the posts as bookmarked in the local database
        bookmarkData["post_ids"]?.let { postIds ->
            repository.database?.getBookmarkDao()?.updateBookmarkState(postIds, 1)
        }
    }
}
