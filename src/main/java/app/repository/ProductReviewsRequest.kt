/*
 * Each invocation builds headers, then calls getProductReviews with endpoint and the params map,
 * returning its result.
 */
package app.repository

class ProductReviewsRequest(
    private val repository: ProductDetailsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) {
    suspend operator fun invoke() = run {
        val headers = repository.buildHeaders()
        repository.api.getProductReviews(endpoint, params, headers)
    }
}
