/*
 * Invoking it builds headers from the repository and returns getProductDetails for endpoint.
 */
package app.repository

class ProductDetailsRequest(
    private val repository: ProductDetailsRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke() = run {
        val headers = repository.buildHeaders()
        repository.api.getProductDetails(endpoint, headers)
    }
}
