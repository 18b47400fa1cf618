package app.viewmodel

import app.base.BaseRepository

class BlogCategoriesLoader(private val viewModel: CustomPageViewModel, private val blogCategoryId: String?) {
    /**
     * A null blogCategoryId is passed through unchanged. The assignment requires the main thread.
     */
    suspend fun load() {
        viewModel.customPagesResult.value = BaseRepository.safeApiCall(
            call = { viewModel.customPageRepository.get_coroutines_blogCategoriesListResult(blogCategoryId) }
        )
    }
}
