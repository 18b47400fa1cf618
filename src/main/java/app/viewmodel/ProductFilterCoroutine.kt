package app.viewmodel

import app.base.safeApiCall
import app.repository.FilterListContinuation

class ProductFilterCoroutine(private val viewModel: ProductListViewModel, private val header: String) {
    suspend operator fun invoke() {

        // Sets LiveData.value directly, so invoke must run on the main thread.
        viewModel.filters.value = safeApiCall(FilterListContinuation(viewModel.repository, header, null))
    }
}
