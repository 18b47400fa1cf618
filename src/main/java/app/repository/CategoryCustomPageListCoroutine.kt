/*
 * Fetches the custom page list from the API, passing the query and the default headers.
 */
package app.repository

class CategoryCustomPageListCoroutine(
    private val repository: CategoryRepository,
    private val query: String
) {
    suspend operator fun invoke() =
        repository.apiInterface.getCustomPageList(query, repository.buildHeaders())
}
