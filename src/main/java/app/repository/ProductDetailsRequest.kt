package app.repository

class ProductDetailsRequest(
    private val repository: ProductDetailsRepository,
    private val endpoint: String,
) {
    suspend operator fun invoke(): Any {
        // Headers are rebuilt on every invoke; nothing is kept between calls.
        val headers = repository.buildHeaders()
        return repository.api.getProductDetails(endpoint, headers)
    }
}
