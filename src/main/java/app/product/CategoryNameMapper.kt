/*
 * Maps a category to its name unchanged; INSTANCE is one shared instance, since the mapper holds
 * no state.
 */
package app.product

import app.obtanix.android.network.models.asyncDashboard.Category
import kotlin.jvm.internal.Lambda

class CategoryNameMapper : Lambda<String>(1), Function1<Category, String> {
    companion object {
        val INSTANCE = CategoryNameMapper()
    }

    override fun invoke(category: Category): String {
        return category.name
    }
}
