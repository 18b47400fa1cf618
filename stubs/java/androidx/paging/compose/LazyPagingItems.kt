/*
 * Stand-in for androidx.paging (paging-compose), which the registry does not serve: the paged
 * items that the app's Compose lists read, with only the members that they use.
 */
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Generation
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * The items of the latest [PagingData] of [flow], as Compose state: reading one with [get] near
 * the end loads the next page.
 */
class LazyPagingItems<T : Any> internal constructor(private val flow: Flow<PagingData<T>>) {
    private var generation: Generation<T>? = null
    private var items by mutableStateOf(emptyList<T>())

    /** The load states of the list. */
    var loadState by mutableStateOf(CombinedLoadStates(LoadState.Loading, LoadState.NotLoading(false)))
        private set

    /** How many items are loaded. */
    val itemCount: Int get() = items.size

    /** The item at [index]. */
    operator fun get(index: Int): T? {
        generation?.access(index)
        return items[index]
    }

    /** Loads the list again from a new source. */
    fun refresh() {
        generation?.refresh()
    }

    /** Loads again the page whose load failed. */
    fun retry() {
        generation?.retry()
    }

    internal suspend fun collect() {
        flow.collectLatest { data ->
            generation = data.generation
            data.generation.state.collect {
                items = it.items
                loadState = it.loadStates
            }
        }
    }
}

/** Collects this flow for as long as the caller stays in the composition. */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(): LazyPagingItems<T> {
    val items = remember(this) { LazyPagingItems(this) }
    LaunchedEffect(items) { items.collect() }
    return items
}
