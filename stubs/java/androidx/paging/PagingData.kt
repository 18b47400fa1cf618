/*
 * Stand-in for androidx.paging (paging-common), which the registry does not serve: one paged list,
 * as a Pager hands it to the adapters and Compose lists that show it.
 */
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import java.util.IdentityHashMap
import kotlinx.coroutines.launch

/**
 * The items of one [PagingSource] as they load. A list that shows it reads items through it, which
 * loads the next page when the read comes near the end, and passes on refresh and retry.
 */
class PagingData<T : Any> internal constructor(internal val generation: Generation<T>)

/** What a list reads of one paged list: its items and load states as they change, its reads, refresh and retry. */
internal interface Generation<T> {
    val state: Flow<PagingSnapshot<T>>
    val closed: StateFlow<Boolean>
    fun access(index: Int)
    fun retry()
    fun refresh()
}

/** The same paged list with each item passed once through [transform] (as paging-common's map). */
fun <T : Any, R : Any> PagingData<T>.map(transform: suspend (T) -> R): PagingData<R> {
    val source = generation
    val mapped = IdentityHashMap<T, R>()
    return PagingData(object : Generation<R> {
        override val state = source.state.map { s -> PagingSnapshot(s.items.map { mapped.getOrPut(it) { transform(it) } }, s.loadStates) }
        override val closed = source.closed
        override fun access(index: Int) = source.access(index)
        override fun retry() = source.retry()
        override fun refresh() = source.refresh()
    })
}

/** The items shown now and the load states. */
internal data class PagingSnapshot<T>(val items: List<T>, val loadStates: CombinedLoadStates)

/**
 * Pages through one [source] in its own child scope of [parent]: the first load at [initialKey],
 * then the next key each time [access] comes within the prefetch distance of the end. [shown]
 * items (the previous source's) stay until the first page arrives.
 */
internal class PageGeneration<Key : Any, Value : Any>(
    private val source: PagingSource<Key, Value>,
    private val config: PagingConfig,
    private val initialKey: Key?,
    parent: CoroutineScope,
    shown: List<Value>,
    private val onRefresh: () -> Unit,
) : Generation<Value> {
    private val scope = CoroutineScope(parent.coroutineContext + Job(parent.coroutineContext[Job]))
    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
    private var nextKey: Key? = null
    private var lastAccess: Int? = null

    override val state = MutableStateFlow(
        PagingSnapshot(shown, CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(false)))
    )

    fun start() = load(initialKey, config.initialLoadSize, refresh = true)

    /** The list read [index]: loads the next page when it is near the end of the loaded items. */
    override fun access(index: Int) {
        lastAccess = index
        val s = state.value
        if (s.loadStates.refresh is LoadState.NotLoading && s.loadStates.append == LoadState.NotLoading(false) &&
            index + config.prefetchDistance >= s.items.size
        ) {
            load(nextKey, config.pageSize, refresh = false)
        }
    }

    /** Loads again what failed last: the first page, or the next one. */
    override fun retry() {
        val loadStates = state.value.loadStates
        if (loadStates.refresh is LoadState.Error) {
            load(initialKey, config.initialLoadSize, refresh = true)
        } else if (loadStates.append is LoadState.Error) {
            load(nextKey, config.pageSize, refresh = false)
        }
    }

    /** Asks the pager for a new source. */
    override fun refresh() = onRefresh()

    fun refreshKey(): Key? = source.getRefreshKey(PagingState(pages.toList(), lastAccess))

    /** Whether a refresh has replaced this generation: a list that shows it moves on to the next. */
    override val closed = MutableStateFlow(false)

    fun close() {
        scope.cancel()
        closed.value = true
    }

    private fun load(key: Key?, loadSize: Int, refresh: Boolean) {
        update(refresh, LoadState.Loading)
        scope.launch {
            when (val result = source.load(PagingSource.LoadParams(key, loadSize))) {
                is PagingSource.LoadResult.Page -> {
                    if (refresh) pages.clear()
                    pages.add(result)
                    nextKey = result.nextKey
                    val end = LoadState.NotLoading(result.nextKey == null)
                    state.value = PagingSnapshot(
                        pages.flatMap { it.data },
                        CombinedLoadStates(LoadState.NotLoading(false), end)
                    )
                    // An empty page loads nothing to read, so the list would not ask for the next.
                    val hint = lastAccess ?: if (result.data.isEmpty()) 0 else null
                    if (hint != null) access(hint)
                }
                is PagingSource.LoadResult.Error -> update(refresh, LoadState.Error(result.throwable))
            }
        }
    }

    private fun update(refresh: Boolean, loadState: LoadState) {
        val s = state.value
        state.value = s.copy(
            loadStates = if (refresh) CombinedLoadStates(loadState, s.loadStates.append)
            else CombinedLoadStates(s.loadStates.refresh, loadState)
        )
    }
}
