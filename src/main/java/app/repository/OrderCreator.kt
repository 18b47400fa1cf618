/*
 * Creates an order by posting the body to the URL, with headers built from the token.
 */
package app.repository

/**
 * Order creator, creates the order in server
 */

class OrderCreator(
    private val repository: HomeRepository,
    private val url: String,
    private val token: String,
    private val body: HashMap<String, Any>
) {
    suspend operator fun invoke() = run {
        // Any exception from createOrder reaches the caller.
        val apiResponse = repository.apiInterface.createOrder(url,repository.buildHeaders(token),body)
        apiResponse
    }
}
