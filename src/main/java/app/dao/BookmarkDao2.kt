package app.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery
import app.entity.CustomPostEntity
import app.entity.PostListEntity

/**
 * The post lists of the offline cache: the `posts` table and the `custom_post` table of the other
 * post types, read a page at a time, by category, by id or through a caller-built search query.
 * [PostListDaoImpl] implements it; AppDatabase hands it out as getSettingsDao().
 */
@Dao
interface BookmarkDao2 {
    @Upsert
    fun insertPosts(posts: ArrayList<PostListEntity>)

    @Upsert
    fun insertCustomPosts(posts: ArrayList<CustomPostEntity>)

    @Query("SELECT * FROM posts WHERE post_id IN (:ids)")
    suspend fun getPostsByIds(ids: ArrayList<Long>): List<PostListEntity>

    @Query("SELECT * FROM posts WHERE replace(replace(taxonomyMap, '[', ','), ']', ',') LIKE '%,' || :category || ',%'  LIMIT :perPage OFFSET :offset")
    fun getPostsByTaxonomy(category: Int, perPage: Int, offset: Int): ArrayList<PostListEntity>

    @Query("SELECT * FROM posts LIMIT :perPage OFFSET :offset")
    fun getPosts(perPage: Int, offset: Int): ArrayList<PostListEntity>

    @Query("SELECT * FROM custom_post WHERE rest_base = :restBase AND replace(replace(taxonomyMap, '[', ','), ']', ',') LIKE '%,' || :category || ',%'  LIMIT :perPage OFFSET :offset")
    fun getCustomPostsByRestBaseAndTaxonomy(category: Int, perPage: Int, offset: Int, restBase: String): ArrayList<CustomPostEntity>

    @Query("SELECT * FROM custom_post WHERE rest_base = :restBase LIMIT :perPage OFFSET :offset")
    fun getCustomPostsByRestBase(perPage: Int, offset: Int, restBase: String): ArrayList<CustomPostEntity>

    @RawQuery
    fun queryRawPosts(query: SupportSQLiteQuery): ArrayList<PostListEntity>

    @RawQuery
    fun queryRawCustomPosts(query: SupportSQLiteQuery): ArrayList<CustomPostEntity>
}
