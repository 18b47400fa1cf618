/*
 * Removes bookmarks through the repository's API, sending userToken, headers built from locale and
 * the bookmark map, and returns the API response.
 */
package app.repository

suspend fun removeBookmarksContinuation(
    repository: DetailsRepository,
    userToken: String,
    locale: String,
    bookmarkData: HashMap<String, ArrayList<Long>>
): ArrayList<Long>? {
    return repository.apiInterface.removeBookmarks(
        url = userToken,
        headers = repository.buildHeaders(locale),
        body = bookmarkData
    ).also {
        bookmarkData["post_ids"]
    }
}
