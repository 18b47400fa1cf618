/*
 * Fetches a menu from endpoint for location and, when ThemeHelper.offlineMode is on, mirrors it
 * into a local table or reads it back. When the store reports a connection, or there is no store,
 * it loads from the network and, with offline mode on, writes the items to the primary table if
 * cache is true or to the secondary table otherwise. Without a connection it reads that table back
 * and turns the rows into CustomMenuItem objects, returning an empty CustomMenu when nothing is
 * stored.
 */
package app.repository

import androidx.activity.ThemeHelper
import app.entity.PrimaryMenuEntity
import app.entity.SecondaryMenuEntity
import app.obtanix.android.network.models.customMenu.CustomMenu
import app.obtanix.android.network.models.customMenu.CustomMenuItem

class MenuDataRequest(
    private val repository: RepositoryDependencies,
    private val endpoint: String,
    private val location: String,
    private val cache: Boolean,
) {
    suspend operator fun invoke(): CustomMenu {
        // isConnected() != false is also true when store is null, so a missing store counts as
        // online.
        if (repository.store?.isConnected() != false) {
            val headers = repository.buildHeaders()
            val data = repository.api.getMenuData(endpoint, headers, location)

            // Store the fetched menu locally when menu caching is on
            if (ThemeHelper.offlineMode) {
                if (cache) {
                    // Each row keeps ID as a string; the offline path converts it back with toInt.
                    val dataCache = arrayListOf<PrimaryMenuEntity>()
                    for (item in data) {
                        dataCache.add(PrimaryMenuEntity(
                            item.ID.toString(), item.title, item.type,
                            item.`object`, item.object_id, item.post_type,
                            item.url, item.children
                        ))
                    }
                    repository.database?.getCategoryDao()?.insertPrimaryMenu(dataCache)
                } else {
                    val dataCache = arrayListOf<SecondaryMenuEntity>()
                    for (item in data) {
                        dataCache.add(SecondaryMenuEntity(
                            item.ID.toString(), item.title, item.type,
                            item.`object`, item.object_id, item.post_type,
                            item.url, item.children
                        ))
                    }
                    repository.database?.getCategoryDao()?.insertSecondaryMenu(dataCache)
                }
            }

            return data
        } else {
            // Offline: serve the menu from the local cache if enabled
            if (ThemeHelper.offlineMode) {
                var cachedMenuItems: List<PrimaryMenuEntity>? = null
                if (cache) {
                    cachedMenuItems = repository.database?.getCategoryDao()?.getPrimaryMenu()
                } else {
                    cachedMenuItems = repository.database?.getCategoryDao()?.getSecondaryMenu()
                }

                // A null database or DAO also lands here through the safe calls above, giving an
                // empty menu.
                if (cachedMenuItems.isNullOrEmpty()) {
                    return CustomMenu()
                } else {
                    val menu = CustomMenu()

                    // Rows map back field by field, objectId to object_id and postType to
                    // post_type.
                    val items = cachedMenuItems.map { item ->
                        CustomMenuItem(
                            ID = item.menuId.toInt(),
                            title = item.title,
                            type = item.type,
                            `object` = item.`object`,
                            object_id = item.objectId,
                            url = item.url,
                            post_type = item.postType,
                            children = item.children
                        )
                    }

                    menu.addAll(items)
                    return menu
                }
            } else {
                // Offline with ThemeHelper.offlineMode false, the cache is never read and an empty menu is returned.
                return CustomMenu()
            }
        }
    }
}
