package app.checkout

import android.view.View
import app.obtanix.android.network.models.asyncDashboard.Value

/**
 * Click handler for a category item. Invokes the provided callback with category id, name, and item
 * count when the category view is clicked.
 *
 * @property onCategoryClicked callback invoked with (categoryId, categoryName, categoryCount).
 * @property category category value object bound to the clicked view.
 */
class CategoryClickAction(
    private val onCategoryClicked: (String, String, String) -> Unit,
    private val category: Value
) : (View) -> Unit {
    /**
     * A null name is sent as an empty string. If id or count is null, toString() yields the text
     * "null".
     */
    override fun invoke(v: View) {
        onCategoryClicked(
            category.id.toString(),
            category.name ?: "",
            category.count.toString()
        )
    }
}
