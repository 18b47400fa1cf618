package app.obtanix.android.network.response

/**
 * The JSON a WordPress-style API sends with an error status: `{"code", "message", "data": {"status"}}`.
 */
data class ErrorBody(
    val code: String? = null,
    val message: String? = null,
    val data: Data? = null,
) {
    data class Data(val status: Int? = null)
}
