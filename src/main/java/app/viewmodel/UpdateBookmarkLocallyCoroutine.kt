/*
 * Passes new and removed bookmark ids to the repository's offline bookmark update.
 */
package app.viewmodel

suspend fun updateBookmarkLocallyCoroutine(
    vm: BookmarkViewModel,
    newBookmarks: ArrayList<Long>,
    removed: ArrayList<Long>
) {
    vm.repository.updateBookmarkInOffline(newBookmarks, removed)
}
