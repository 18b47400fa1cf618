/*
 * Drives the online bookmark calls end to end over HTTP. signIn posts credentials to StubServer's
 * login route and builds a header value from token_type and access_token. That value goes into
 * BookmarkAdder and PostListRemoveBookmarksCoroutine, each invoked inside safeApiCall so the
 * result arrives as a Resource. The server is started per test instance and stopped in tearDown.
 */
package app.repository

import app.base.safeApiCall
import app.network.ApiInterface
import app.network.Resource
import app.obtanix.stubserver.StubServer
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Bookmarking posts online from the blog list: BookmarkAdder and PostListRemoveBookmarksCoroutine on
 * PostListRepository, run through safeApiCall as PostsListViewModel runs them, against the stand-in
 * server, which keeps the signed-in customer's bookmarks.
 */
class PostBookmarksOnlineTest {
    private val server = StubServer.start(0)
    private val api = Retrofit.Builder().baseUrl(server.baseUrl() + "/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    /**
     * No database or third collaborator is given; only the network calls are exercised.
     */
    private val repository = PostListRepository(api, null, null)
    private val addUrl = server.baseUrl() + StubServer.STORE_PREFIX + "post-bookmarks-add"
    private val removeUrl = server.baseUrl() + StubServer.STORE_PREFIX + "post-bookmarks-remove"

    @After
    fun tearDown() = server.stop()

    private fun signIn(): String {
        val body = """{"username":"alice@example.com","password":"secret123","login_type":0}"""
            .toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(server.baseUrl() + StubServer.STORE_PREFIX + "login").post(body).build()
        val session = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        // The two fields are joined with a space, e.g. token_type Bearer and access_token abc give
        // "Bearer abc".
        return session["token_type"].asString + " " + session["access_token"].asString
    }

    @Test
    fun addThenRemoveAnswerTheCustomersWholeBookmarkList() = runBlocking {
        val token = signIn()
        val added = safeApiCall { BookmarkAdder(repository, addUrl, token, hashMapOf("post_ids" to arrayListOf(301L, 302L)))() }
        // The answer is the customer's whole list, which may hold other ids, so it is filtered to
        // 301 and 302 before comparing; the comparison also checks their order.
        assertEquals(listOf(301L, 302L), (added as Resource.Success).data.filter { it == 301L || it == 302L })

        val removed = safeApiCall { PostListRemoveBookmarksCoroutine(repository, removeUrl, token, hashMapOf("post_ids" to arrayListOf(301L)))() }
        val left = (removed as Resource.Success).data!!
        // After 301 is removed, only 302 of the two is left. This shows the remove call answers
        // with the full remaining list rather than the removed ids.
        assertEquals(listOf(302L), left.filter { it == 301L || it == 302L })
    }

    @Test
    fun aGuestOrAnUnknownPostGetsTheServersError() = runBlocking {
        // An empty token sends no signed-in customer. Both the 401 status and the code decoded
        // from errorBody are checked.
        val guest = safeApiCall { BookmarkAdder(repository, addUrl, "", hashMapOf("post_ids" to arrayListOf(301L)))() }
        assertEquals(401, (guest as Resource.ApiError).errorCode)
        assertEquals("rest_not_logged_in", guest.errorBody?.code)

        // A fresh signIn is used, so the 404 comes from the unknown post id 9999 and not from a
        // missing login.
        val unknown = safeApiCall { BookmarkAdder(repository, addUrl, signIn(), hashMapOf("post_ids" to arrayListOf(9999L)))() }
        assertEquals(404, (unknown as Resource.ApiError).errorCode)
    }
}
