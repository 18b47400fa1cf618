package app.product

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.base.GenericAdapter
import app.obtanix.android.network.models.checkoutFields.MultipleOptionData

/**
 * Filters the full items list on each text change. items itself is never modified, so clearing the
 * query restores every entry.
 */
class MultipleOptionSearchListener(
    private val recyclerView: RecyclerView,
    private val items: java.util.ArrayList<MultipleOptionData>,
    private val callback: GenericAdapter<MultipleOptionData>
) : SearchView.m_2 {
    /**
     * A null query is treated as an empty string. The list is made visible on every change.
     */
    override fun a(newText: String?) {
        recyclerView.visibility = View.VISIBLE
        val filteredList = java.util.ArrayList<MultipleOptionData>()
        for (item in items) {
            if (zh.o_2.L(
                    item.name, newText ?: "", false
                )
            ) {
                filteredList.add(item)
            }
        }
        callback.updateItems(filteredList)
    }

    override fun b() {
    }
}
