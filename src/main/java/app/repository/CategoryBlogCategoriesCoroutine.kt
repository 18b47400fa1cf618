package app.repository

import androidx.activity.ThemeHelper
import app.entity.AllBlogCategoryEntity
import app.obtanix.android.network.models.blogCategories.BlogCategories
import app.obtanix.android.network.models.blogCategories.BlogCategoriesItem

class CategoryBlogCategoriesCoroutine(
    private val repository: CategoryRepository,
    private val query: String
) {
    suspend operator fun invoke(): BlogCategories {
        val session = repository.session

        // Without a network monitor the categories are always fetched from the API.
        return if (session == null || session.isConnected()) {
            // The API result is returned even when caching is skipped; ThemeHelper.offlineMode only gates the
            // database write.
            val importedValue = repository.apiInterface.getAllBlogCategories(query, repository.buildHeaders())
            if (ThemeHelper.offlineMode){
                val roomList: ArrayList<AllBlogCategoryEntity> = ArrayList()

                for (i in importedValue){
                    val allBlogCategory = i.let {
                        // term_id is cached as text, and the fourth field is always stored as an
                        // empty string.
                        AllBlogCategoryEntity(
                            it.term_id.toString(),
                            it.name,
                            it.parent,
                            "",
                            it.taxonomy,
                            it.slug,
                            it.children ?: emptyList(),
                        )
                    }
                    roomList.add(allBlogCategory)
                }
                // Without a database or DAO the fetched list is still returned, just not cached.
                repository.database?.getBookmarkDao()?.insertBlogCategories(roomList)
            }
            importedValue
        } else {
            // Offline: serve the categories cached in the local database.
            return if (ThemeHelper.offlineMode){
                val roomValue = repository.database?.getBookmarkDao()?.getAllBlogCategories()
                // A null cache result gives an empty list rather than an error.
                if (roomValue != null){
                    val list = BlogCategories()
                    // Cached rows lack several API fields, which come back as null or 0; termId
                    // must parse as an Int or toInt throws.
                    list.addAll(roomValue.map{ allCategories ->
                        BlogCategoriesItem(allCategories.children,0,null,null,null ,allCategories.name,allCategories.parent,allCategories.slug,allCategories.taxonomy,null,allCategories.term_id.toInt())
                    })
                    list
                } else {
                    BlogCategories()
                }
            } else {
                // When ThemeHelper.offlineMode is false, offline callers always get an empty list.
                BlogCategories()
            }
        }
    }
}
