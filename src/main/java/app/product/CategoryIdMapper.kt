/*
 * Maps a category to its id as a string; INSTANCE is one shared instance, since the mapper keeps
 * no state.
 */
package app.product

import app.obtanix.android.network.models.asyncDashboard.Category
import kotlin.jvm.internal.Lambda

class CategoryIdMapper : Lambda<String>(1), Function1<Category, String> {
    companion object {
        val INSTANCE = CategoryIdMapper()
    }

    override fun invoke(category: Category): String {
        return category.id.toString()
    }
}
