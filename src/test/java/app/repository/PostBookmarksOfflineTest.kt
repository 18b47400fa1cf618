/*
 * Checks the offline bookmark path against a Room database under Robolectric. The test seeds three
 * cached posts, calls updateBookmarkInOffline twice, and after each call reads back which of ids
 * 300, 301 and 302 have isBookmarked == 1. The database comes from a shared provider instance, so
 * tearDown closes it and clears AppDatabase.instance before the next test gets its own.
 */
package app.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.entity.PostListEntity
import app.network.ApiInterface
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.models.commonModel.Content
import app.obtanix.android.network.models.commonModel.Excerpt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Bookmarks kept offline: the blog list hands the ids bookmarked and unbookmarked since the last sync
 * to PostListRepository.updateBookmarkInOffline (UpdateBookmarkLocallyCoroutine2), which marks the
 * cached posts in the app's Room database.
 */
@RunWith(RobolectricTestRunner::class)
class PostBookmarksOfflineTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = AppDatabase.provider.getInstance(context)
    /**
     * Retrofit needs a base URL to build the interface; the assertions here only read the
     * database.
     */
    private val api = Retrofit.Builder().baseUrl("http://127.0.0.1/")
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiInterface::class.java)
    private val repository = PostListRepository(api, db, null)

    @After
    fun tearDown() {
        db.close()
        AppDatabase.instance = null
    }

    private fun post(id: Long) = PostListEntity(
        "$id", 1, Content(false, "<p>Post $id</p>"), "2026-01-01", Excerpt(false, "Post $id"), "", "standard",
        "https://shop.example/$id", "2026-01-02", "post-$id", "publish", false, "Post $id", "post", null, hashMapOf()
    )

    private fun bookmarked() = runBlocking(Dispatchers.IO) {
        // Only ids 300 to 302 are looked up, and the answer becomes a set of postId strings, so
        // the order the DAO returns rows in doesn't matter.
        db.getSettingsDao().getPostsByIds(arrayListOf(300L, 301L, 302L)).filter { it.isBookmarked == 1 }.map { it.postId }.toSet()
    }

    @Test
    fun localBookmarksMarkAndUnmarkTheCachedPostsAndAnIdInBothListsEndsUnmarked() = runBlocking(Dispatchers.IO) {
        db.getSettingsDao().insertPosts(arrayListOf(post(300), post(301), post(302)))
        repository.updateBookmarkInOffline(arrayListOf(300L, 301L), arrayListOf())
        assertEquals(setOf("300", "301"), bookmarked())

        // 302 is in both the add list and the remove list and ends unmarked, so removal wins over
        // addition. 300 was marked by the first call and is now cleared, which leaves only 301.
        repository.updateBookmarkInOffline(arrayListOf(302L), arrayListOf(300L, 302L))
        assertEquals(setOf("301"), bookmarked())
    }
}
