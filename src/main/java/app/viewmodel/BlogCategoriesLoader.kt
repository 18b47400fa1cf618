package app.viewmodel

import app.base.BaseRepository
import app.repository.getAllBlogCategories

class BlogCategoriesLoader(private val viewModel: CustomPageViewModel, private val blogCategoryId: String?) {
    /**
     * A null blogCategoryId is asked for as an empty URL. The assignment requires the main thread.
     */
    suspend fun load() {
        viewModel.customPagesResult.value = BaseRepository.safeApiCall(
            call = { viewModel.customPageRepository.getAllBlogCategories(blogCategoryId.orEmpty()) }
        )
    }
}
