package app.repository

class ProductReviewsRequest(
    private val repository: ProductDetailsRepository,
    private val endpoint: String,
    private val params: HashMap<String, Any>,
) {
    suspend operator fun invoke(): Any {
        val headers = repository.buildHeaders()
        // Here params come before headers, unlike the other request calls.
        return repository.api.getProductReviews(endpoint, params, headers)
    }
}
