package app.dialog

import androidx.recyclerview.widget.RecyclerView
import app.model.AppItem

/**
 * The rows of a list dialog of apps or stores (AdapterItemClickListener's kind 1): a tapped row hands
 * its item to [onItemSelected].
 */
abstract class AppItemAdapter(@JvmField val onItemSelected: (AppItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The item shown at [position], or null. */
    abstract fun getItem(position: Int): AppItem?
}
