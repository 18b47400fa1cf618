package app.viewmodel

import app.base.BaseRepository

class CustomCategoriesLoader(private val viewModel: CategoryViewModel, private val category: String?) {
    /**
     * Assigns the LiveData value directly, so this must resume on the main thread.
     */
    suspend fun load() {
        viewModel.customPagesResult.value = BaseRepository.safeApiCall(
            call = { viewModel.categoryRepository.get_coroutines_customPageListResult(category) }
        )
    }
}
