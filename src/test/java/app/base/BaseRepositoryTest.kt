/*
 * Runs BaseRepository against a MockWebServer through a real Retrofit interface with Gson. Each
 * test enqueues one scripted response and checks the Resource that safeApiCall turns it into, and
 * the server is shut down after every test. buildHeaders is checked apart from any call and reads
 * the client credentials from the global AppConfig.
 */
package app.base

import app.config.AppConfig
import app.network.Resource
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * safeApiCall over a real Retrofit call: a body, an error status with the server's error JSON, a
 * dropped connection; and the headers every store call carries.
 */
class BaseRepositoryTest {
    data class Item(val name: String? = null)

    interface Api {
        @GET("item")
        suspend fun item(@HeaderMap headers: Map<String, String>): Item
    }

    private val server = MockWebServer()
    private val repository = BaseRepository()
    private val api = Retrofit.Builder().baseUrl(server.url("/"))
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun successCarriesTheParsedBody() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"name":"Mug"}"""))
        val result = repository.safeApiCall { api.item(repository.buildHeaders()) }
        assertEquals("Mug", (result as Resource.Success).data.name)
    }

    @Test
    fun errorStatusCarriesCodeAndErrorBody() = runBlocking {
        // A 409 comes back with the server's JSON error shape. The expected result keeps the
        // status as errorCode, is not a network error, and exposes message and data.status parsed
        // from the body.
        server.enqueue(MockResponse().setResponseCode(409)
            .setBody("""{"code":"exists","message":"Already in the list","data":{"status":409}}"""))
        val result = BaseRepository.safeApiCall { api.item(emptyMap()) } as Resource.ApiError
        assertFalse(result.isNetworkError)
        assertEquals(409, result.errorCode)
        assertEquals("Already in the list", result.errorBody?.message)
        assertEquals(409, result.errorBody?.data?.status)
    }

    @Test
    fun droppedConnectionIsANetworkError() = runBlocking {
        // DISCONNECT_AT_START closes the socket before any response, so the call fails with an I/O
        // error. The result is flagged noInternet and carries no error body.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        val result = safeApiCall { api.item(emptyMap()) } as Resource.ApiError
        assertTrue(result.noInternet)
        assertEquals(null, result.errorBody)
    }

    @Test
    fun headersCarryClientCredentialsAndTheUserToken() {
        AppConfig.clientId = "ck_1"
        AppConfig.clientSecret = "cs_1"
        val plain = repository.buildHeaders()
        assertEquals("ck_1", plain["client-id"])
        assertEquals("cs_1", plain["client-secret"])
        // Without a token argument no Authorization header is added; with one, the value is passed
        // through unchanged.
        assertFalse(plain.containsKey("Authorization"))
        assertEquals("Bearer abc", repository.buildHeaders("Bearer abc")["Authorization"])
    }
}
