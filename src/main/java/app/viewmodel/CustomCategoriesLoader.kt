package app.viewmodel

import app.base.BaseRepository
import app.repository.CategoryCustomPageListCoroutine

class CustomCategoriesLoader(private val viewModel: CategoryViewModel, private val category: String?) {
    /**
     * A null category is asked for as an empty URL. Assigns the LiveData value directly, so this must resume on the main thread.
     */
    suspend fun load() {
        viewModel.customPagesResult.value = BaseRepository.safeApiCall(
            call = { CategoryCustomPageListCoroutine(viewModel.categoryRepository, category.orEmpty())() }
        )
    }
}
