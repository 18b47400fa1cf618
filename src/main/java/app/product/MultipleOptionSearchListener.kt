/*
 * Filters a fixed list of multiple-choice options as the user types. The source list stays intact,
 * and each call hands a fresh filtered copy to the adapter.
 */
package app.product

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.GenericAdapter
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData

class MultipleOptionSearchListener(
    private val recyclerView: RecyclerView,
    private val items: java.util.ArrayList<MultipleOptionData>,
    private val callback: GenericAdapter<MultipleOptionData>
) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String?): Boolean {
        // The list is made visible on every text change, even when nothing matches.
        recyclerView.visibility = View.VISIBLE
        val filteredList = java.util.ArrayList<MultipleOptionData>()
        for (item in items) {
            if ((
                    item.name?.contains(newText ?: "", false) == true
                )
            ) {
                filteredList.add(item)
            }
        }
        callback.updateItems(filteredList)
        return true
    }

    /**
     * Returning false leaves submit handling to SearchView's default behaviour.
     */
    override fun onQueryTextSubmit(query: String?) = false
}
