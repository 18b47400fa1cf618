package app.base

import app.config.AppConfig
import app.network.Resource
import app.obtanix.android.network.response.ErrorBody
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Superclass of every repository: the headers each store call carries and [safeApiCall] for running
 * a call.
 */
open class BaseRepository {

    /**
     * Headers of a store call: JSON, the device type and the app's client id and secret. The first
     * value, when given, is the user's authorization header ("Bearer <token>"); the second the user's id.
     */
    fun buildHeaders(vararg values: String?): HashMap<String, String> {
        val headers = hashMapOf(
            "Content-Type" to "application/json",
            "X-App-Device-Type" to "Android",
            "client-id" to AppConfig.clientId,
            "client-secret" to AppConfig.clientSecret,
        )
        values.getOrNull(0)?.takeIf { it.isNotEmpty() }?.let { headers["Authorization"] = it }
        values.getOrNull(1)?.takeIf { it.isNotEmpty() }?.let { headers["user-id"] = it }
        return headers
    }

    suspend fun <T> safeApiCall(call: suspend () -> T): Resource<T> = runApiCall(call)

    companion object {
        suspend fun <T> safeApiCall(call: suspend () -> T): Resource<T> = runApiCall(call)
    }
}

/**
 * Runs [call] off the main thread and maps its outcome: a result to [Resource.Success]; an HTTP error
 * status to [Resource.ApiError] with the status and the parsed error body; a failed connection
 * (IOException) to a network error, flagged [Resource.ApiError.timeout] when it timed out; any other
 * exception to an ApiError without status.
 */
suspend fun <T> safeApiCall(call: suspend () -> T): Resource<T> = runApiCall(call)

private suspend fun <T> runApiCall(call: suspend () -> T): Resource<T> = withContext(Dispatchers.IO) {
    try {
        Resource.Success(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: HttpException) {
        Resource.ApiError(false, e.code(), parseErrorBody(e))
    } catch (e: SocketTimeoutException) {
        Resource.ApiError(true, null, null, timeout = true)
    } catch (e: IOException) {
        Resource.ApiError(true, null, null)
    } catch (e: Exception) {
        Resource.ApiError(false, null, null)
    }
}

private fun parseErrorBody(e: HttpException): ErrorBody? = try {
    e.response()?.errorBody()?.string()?.let { Gson().fromJson(it, ErrorBody::class.java) }
} catch (_: Exception) {
    null
}
