/*
 * Fetches the filter list with the given header through safeApiCall and stores the result in
 * ProductListViewModel.filters.
 */
package app.viewmodel

import app.base.safeApiCall
import app.repository.getFilterListContinuation

class ProductFilterCoroutine(private val viewModel: ProductListViewModel, private val header: String) {
    suspend operator fun invoke() {

        viewModel.filters.value = safeApiCall { getFilterListContinuation(viewModel.repository, header) }
    }
}
