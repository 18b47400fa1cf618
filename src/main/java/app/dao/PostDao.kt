package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.PostDetailsEntity

/**
 * The cached post details. [PostDaoImpl] implements it; AppDatabase hands it out as getUserDao().
 */
@Dao
interface PostDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPostDetails(postDetails: List<PostDetailsEntity>)

    @Query("SELECT * FROM post_details WHERE post_id = :id")
    suspend fun getPostDetailsById(id: Int): List<PostDetailsEntity>
}
