/*
 * Loads blog categories through the view model's categoryRepository inside
 * BaseRepository.safeApiCall and publishes the resulting Resource on blogCategoriesResult.
 */
package app.viewmodel

import app.base.BaseRepository
import app.repository.CategoryBlogCategoriesCoroutine

class GetBlogCategoriesCoroutine(
    private val viewModel: CategoryViewModel,
    private val url: String
) {
    suspend fun execute() {
        // The coroutine object is invoked with () inside a lambda, so the request itself runs
        // within safeApiCall.
        val resource = BaseRepository.safeApiCall {
            CategoryBlogCategoriesCoroutine(
                repository = viewModel.categoryRepository,
                query = url
            )()
        }
        viewModel.blogCategoriesResult.value = resource
    }
}
