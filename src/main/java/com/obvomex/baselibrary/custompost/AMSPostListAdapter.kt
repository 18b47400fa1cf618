package com.obvomex.baselibrary.custompost

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.related.ItemId

/**
 * The rows of [AMSPostListView]: one post ([ItemId]) a row, showing its title.
 */
class AMSPostListAdapter(val items: MutableList<ItemId> = ArrayList()) :
    RecyclerView.Adapter<AMSPostListAdapter.PostHolder>() {

    class PostHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostHolder {
        val titleView = TextView(parent.context)
        titleView.setPadding(32, 24, 32, 24)
        return PostHolder(titleView)
    }

    override fun onBindViewHolder(holder: PostHolder, position: Int) {
        holder.titleView.text = items[position].title
    }

    override fun getItemCount(): Int = items.size

    /** Empties the list, so that a reload starts from its first page. */
    fun refreshItems() {
        items.clear()
        notifyDataSetChanged()
    }
}
