/*
 * Stand-in for androidx.paging (paging-runtime), which the registry does not serve: the
 * RecyclerView adapter that the app's paged lists extend, with only the members that they use.
 */
package androidx.paging

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Shows the items of the [PagingData] given to [submitData], telling the RecyclerView what changed
 * through [diffCallback]. Reading an item with [getItem] near the end loads the next page.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private val handler = Handler(Looper.getMainLooper())
    private var items: List<T> = emptyList()
    private var generation: Generation<T>? = null
    private var loadStates: CombinedLoadStates? = null
    private val loadStateListeners = ArrayList<(CombinedLoadStates) -> Unit>()

    /** Shows [pagingData] as it loads; suspends (on the main thread) until a refresh replaces it. */
    suspend fun submitData(pagingData: PagingData<T>) {
        generation = pagingData.generation
        coroutineScope {
            val showing = launch { pagingData.generation.state.collect { show(it) } }
            pagingData.generation.closed.first { it }
            showing.cancel()
        }
    }

    /** The item at [position]; reading near the end loads the next page (posted, not during layout). */
    protected fun getItem(position: Int): T? {
        generation?.let { g -> handler.post { g.access(position) } }
        return items[position]
    }

    override fun getItemCount(): Int = items.size

    /** The items shown now (no placeholders), without loading more. */
    fun snapshot(): ItemSnapshotList<T> = ItemSnapshotList(0, 0, items)

    /** Calls [listener] with the load states now (once known) and on every change. */
    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        loadStates?.let(listener)
    }

    /** Loads the list again from a new source. */
    fun refresh() {
        generation?.refresh()
    }

    /** Loads again the page whose load failed. */
    fun retry() {
        generation?.retry()
    }

    private fun show(snapshot: PagingSnapshot<T>) {
        val old = items
        val new = snapshot.items
        if (old !== new) {
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = new.size
                override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], new[n])
                override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], new[n])
            })
            items = new
            diff.dispatchUpdatesTo(this)
        }
        if (snapshot.loadStates != loadStates) {
            loadStates = snapshot.loadStates
            loadStateListeners.toList().forEach { it(snapshot.loadStates) }
        }
    }
}

/** The loaded items of a paged list at one moment, after [placeholdersBefore] unloaded ones. */
class ItemSnapshotList<T>(val placeholdersBefore: Int, val placeholdersAfter: Int, val items: List<T>) : AbstractList<T?>() {
    override val size: Int get() = placeholdersBefore + items.size + placeholdersAfter
    override fun get(index: Int): T? = items.getOrNull(index - placeholdersBefore)
}
