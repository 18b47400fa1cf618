package app.network

import app.obtanix.android.network.response.ErrorBody

/**
 * Outcome of one API call as [app.base.safeApiCall] reports it: the parsed body, or why there is none.
 */
sealed class Resource<out T> {

    /** The call returned [value]; view models and paging sources read it as [data]. */
    data class Success<out T>(val value: T) : Resource<T>() {
        val data: T get() = value
    }

    /**
     * The call failed. [isNetworkError] is set when the server could not be reached (then [errorCode]
     * and [errorBody] are null); otherwise [errorCode] is the HTTP status, or null for an unexpected
     * failure, and [errorBody] the server's error JSON when it sent one.
     */
    data class ApiError<out T>(
        val isNetworkError: Boolean,
        val errorCode: Int?,
        val errorBody: ErrorBody?,
        val retry: Boolean = false,
        val timeout: Boolean = false,
    ) : Resource<T>() {
        val noInternet: Boolean get() = isNetworkError
        val error: ErrorBody? get() = errorBody
        val apiError: ErrorBody? get() = errorBody
    }
}
