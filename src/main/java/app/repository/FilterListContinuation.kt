/*
 * Fetches the filter list for a query string, with headers built without any argument.
 */
package app.repository

import app.obtanix.android.network.models.filterSort.FilterResponse

suspend fun getFilterListContinuation(
    repository: ProductListRepository,
    queryString: String
): ArrayList<FilterResponse> {
    return repository.api.getFilterList(queryString, repository.buildHeaders())
}
