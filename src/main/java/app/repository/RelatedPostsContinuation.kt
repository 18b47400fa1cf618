/*
 * Requests related posts via the details repository's API, with query parameters and argument-less
 * headers.
 */
package app.repository

suspend fun getRelatedPosts(repository: DetailsRepository, endpoint : String, queryParams: HashMap<String, Any>) = repository.api.getRelatedPosts(endpoint,
    repository.buildHeaders(), queryParams)
