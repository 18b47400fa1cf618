/*
 * Removes bookmarks through the repository, using the view model's isDone flag so a second call
 * made while one is running gets false at once. On success the returned id list, if any, goes to
 * function1 before function gets true; an ApiError gives false.
 */
package app.viewmodel

import app.network.Resource

suspend fun removeBookmarkCoroutine(
    vm: BookmarkViewModel,
    content: String,
    storeId: String,
    map: HashMap<String, ArrayList<Long>>,
    function: (Boolean) -> Unit,
    function1: (ArrayList<Long>) -> Unit
) {
        // Ignore the request while a previous removal is still running
        if (vm.isDone) {
            function(false)
        } else {
            vm.isDone = true
            val json: Resource<ArrayList<Long>> = vm.repository.safeApiCall {
                vm.repository.removeBookmarks(
                    content, storeId, map
                )
            }

            when (json) {
                is Resource.Success<ArrayList<Long>> -> {
                    json.data?.let { function1(it) }
                    function(true)
                }

                is Resource.ApiError<ArrayList<Long>> -> {
                    function(false)
                }
            }

            // Cleared after either result so later removals can run.
            vm.isDone = false
        }


}
