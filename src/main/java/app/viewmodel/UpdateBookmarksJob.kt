/*
 * Passes the old and new bookmark id lists to the repository's offline bookmark update; nothing is
 * returned or reported.
 */
package app.viewmodel

import java.util.ArrayList

class UpdateBookmarksJob(private val viewModel: DetailsViewModel,private val oldBookmarks: ArrayList<Long>,private val newBookmarks: ArrayList<Long>) {
    suspend fun execute() {
        viewModel.repository.updateBookmarkInOffline(oldBookmarks, newBookmarks)
    }
}
