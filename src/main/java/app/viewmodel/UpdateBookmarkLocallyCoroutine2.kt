/*
 * Applies bookmark additions and deletions to the offline store through the view model's
 * repository.
 */
package app.viewmodel

class UpdateBookmarkLocallyCoroutine2(
    private val viewModel: PostsListViewModel,
    private val listToSend: ArrayList<Long>,
    private val listToDelete: ArrayList<Long>,
) {
    suspend fun execute() {
        viewModel.repository.updateBookmarkInOffline(listToSend, listToDelete)
    }
}
