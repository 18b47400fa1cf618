/*
 * Declares the Room queries behind the page, category and taxonomy caches. Each insert replaces
 * any row with the same primary key, so saving the same server data again overwrites it rather
 * than duplicating it. The paged reads use LIMIT and OFFSET.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.AllBlogCategoryEntity
import app.entity.BlogCategoryEntity
import app.entity.CategoryEntity
import app.entity.MainTaxonomyEntity
import app.entity.PageDetailsEntity
import app.entity.PagesEntity

/**
 * The bookmark flag of the cached posts and the cached pages, page details, product and blog
 * categories and taxonomies. [PageDaoImpl] implements it; AppDatabase hands it out as
 * getBookmarkDao().
 */
@Dao
interface BookmarkDao {
    /** Sets `is_bookmarked` to [state] (1 bookmarked, 0 not) on the posts with these ids. */
    @Query("UPDATE posts SET is_bookmarked = :state WHERE post_id IN (:postIds)")
    suspend fun updateBookmarkState(postIds: List<Long>, state: Int)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPages(pages: List<PagesEntity>)

    /**
     * Pages by count and skip: limit 20 with offset 40 skips 40 rows and returns at most the next
     * 20. An offset past the end gives an empty list.
     */
    @Query("SELECT * FROM pages LIMIT :limit OFFSET :offset")
    suspend fun getPages(limit: Int, offset: Int): List<PagesEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPageDetails(pageDetails: PageDetailsEntity)

    /**
     * Returns a list, which is empty when the page is not cached.
     */
    @Query("SELECT * FROM page_details WHERE page_id = :pageId")
    suspend fun getPageById(pageId: String): List<PageDetailsEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProductCategories(categories: List<CategoryEntity>)

    @Query("SELECT * FROM categories")
    suspend fun getAllProductCategories(): List<CategoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBlogCategories(categories: List<AllBlogCategoryEntity>)

    @Query("SELECT * FROM all_blog_categories")
    suspend fun getAllBlogCategories(): List<AllBlogCategoryEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBlogCategories(categories: List<BlogCategoryEntity>)

    @Query("SELECT * FROM blog_categories")
    suspend fun getBlogCategories(): List<BlogCategoryEntity>

    /**
     * Stores taxonomy terms in main_taxonomy; the getPages overload that takes restBase reads them
     * back.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun savePages(taxonomies: List<MainTaxonomyEntity>)

    /**
     * Only the terms of one rest_base are paged, so each taxonomy keeps its own offsets.
     */
    @Query("SELECT * FROM main_taxonomy WHERE rest_base = :restBase LIMIT :perPage OFFSET :offset")
    suspend fun getPages(restBase: String, perPage: Int, offset: Int): List<MainTaxonomyEntity>
}
