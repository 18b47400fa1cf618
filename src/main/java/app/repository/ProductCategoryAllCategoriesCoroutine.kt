/*
 * Loads all product categories. When there is no network monitor, or it reports a connection, they
 * are fetched from the API; if ThemeHelper.offlineMode is on, they are also cached through the
 * bookmark DAO. Otherwise the cached rows are read back. The API result is returned whether or not
 * it was cached.
 */
package app.repository

import androidx.activity.ThemeHelper
import app.entity.CategoryEntity
import app.obtanix.android.network.models.productCategory.ProductCategoryResponse

class ProductCategoryAllCategoriesCoroutine(
    private val repository: ShopRepository,
    private val query: String
) {
    suspend operator fun invoke(): List<ProductCategoryResponse> {
        val session = repository.networkMonitor

        // Without a network monitor the categories are always fetched from the API.
        return if (session == null || session.isConnected()) {
            val importedValue = repository.api.getAllCategories(query, repository.buildHeaders())
            if (ThemeHelper.offlineMode) {
                val roomList: ArrayList<CategoryEntity> = ArrayList()

                for (i in importedValue){
                    // A null term_id becomes 0L, a null name an empty string and null children an
                    // empty list, so every entity can be built.
                    val bookmark = CategoryEntity(
                        i.term_id ?: 0L,
                        i.name ?: "",
                        i.parent.toString(),
                        i.children ?: ArrayList()
                    )
                    roomList.add(bookmark)
                }
                // If the database or DAO is null, the write is skipped, but the fetched list is
                // still returned.
                repository.database?.getBookmarkDao()?.insertProductCategories(roomList)
            }
            importedValue
        } else {
            return getFromDatabase()
        }
    }

    // Offline: serve the categories cached in the local database.
    private suspend fun getFromDatabase(): List<ProductCategoryResponse> {
        return if (ThemeHelper.offlineMode) {
            // A null DAO result, or ThemeHelper.offlineMode being false, yields an empty list.
            val roomValue = repository.database?.getBookmarkDao()?.getAllProductCategories()
            if (roomValue != null){
                // Rebuilds each cached row with only term_id, name, parent and children set, so
                // the other fields keep their defaults.
                roomValue.map{ allCategories ->
                    ProductCategoryResponse(
                        term_id = allCategories.term_id,
                        name = allCategories.name,
                        parent = allCategories.parent,
                        children = allCategories.children
                    )
                }
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
    }
}
