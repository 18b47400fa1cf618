/*
 * Invoking it builds repository headers and returns whatever getProductVariations yields for
 * endpoint.
 */
package app.repository

class ProductVariationsRequest(
    private val repository: ProductDetailsRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke() = run {
        val headers = repository.buildHeaders()
        repository.api.getProductVariations(endpoint, headers)
    }
}
