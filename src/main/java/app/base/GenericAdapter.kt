package app.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter for one row layout: each row is [layout] inflated and handed to [attachBinding]
 * with its position, its item and the whole list. [flag] is kept for the callers that pass it.
 */
class GenericAdapter<T>(
    @LayoutRes private val layout: Int,
    items: List<T>,
    val flag: Boolean,
    private val attachBinding: (Int, T, List<T>, View) -> Unit
) : RecyclerView.Adapter<GenericAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var items: List<T> = items
        private set

    fun updateItems(list: List<T>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) =
        attachBinding(position, items[position], items, holder.itemView)
}
