package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.CustomPostDetailsEntity
import app.entity.CustomPostEntity
import app.entity.PostDetailsEntity

/**
 * The offline details of one post of any type: custom post details first, then post details or
 * the custom post row. [CategoryDaoImpl] implements it; AppDatabase hands it out as getPostDao().
 */
@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomPostDetails(details: List<CustomPostDetailsEntity>)

    @Query("SELECT * FROM custom_post_details WHERE post_id = :pageId")
    suspend fun getCustomPostDetails(pageId: Int): List<CustomPostDetailsEntity>

    @Query("SELECT * FROM post_details WHERE post_id = :pageId")
    suspend fun getPostDetails(pageId: Int): List<PostDetailsEntity>

    @Query("SELECT * FROM custom_post WHERE post_id = :pageId")
    suspend fun getCustomPosts(pageId: Int): List<CustomPostEntity>
}
