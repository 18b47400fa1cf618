/*
 * Provides helpers for post lists: turning a Gson JSON tree into PostsData, and updating bookmark
 * states in the local database.
 */
package app.repository

import app.base.BaseRepository
import app.obtanix.android.base.AppDatabase
import app.obtanix.android.network.models.postsData.PostsData
import app.network.ApiInterface
import app.network.NetworkMonitor
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

class PostListRepository(
    val apiInterface: ApiInterface,
    val database: AppDatabase?,
    val session: NetworkMonitor?
):BaseRepository(){

    fun parsePostsData(it: JsonElement): PostsData =
        Gson().fromJson(it, object : TypeToken<PostsData>() {}.type)

    /**
     * Marks removeBookMarks with state 1 first, then importedValues with state 0, so an id in both
     * lists ends at 0; a null database does nothing.
     */
    suspend fun updateBookmarkInOffline(removeBookMarks: ArrayList<Long>, importedValues: ArrayList<Long>){
        database?.getBookmarkDao()?.updateBookmarkState(removeBookMarks,1)
        database?.getBookmarkDao()?.updateBookmarkState(importedValues,0)
    }
}
