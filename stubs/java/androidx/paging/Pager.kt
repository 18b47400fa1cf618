/*
 * Stand-in for androidx.paging (paging-common), which the registry does not serve: the page size
 * settings, the pager and its flow, and cachedIn, as the app's view models call them.
 */
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn

/**
 * How many items a page asks for ([pageSize], 20 where the caller gives none; the first load asks
 * for [initialLoadSize]), and how close to the end of the loaded items a read must come for the next
 * page to load ([prefetchDistance]). Placeholders are never shown here, whatever [enablePlaceholders]
 * says.
 */
class PagingConfig(
    val pageSize: Int = 20,
    val prefetchDistance: Int = pageSize,
    val enablePlaceholders: Boolean = true,
    val initialLoadSize: Int = pageSize * 3,
)

/**
 * Makes a [PagingSource] with [pagingSourceFactory] and pages through it. [flow] sends one
 * [PagingData] for each source: a refresh makes a new source, which starts at the key that the old
 * one's getRefreshKey gives, and the old items stay shown until its first page arrives.
 */
class Pager<Key : Any, Value : Any>(
    config: PagingConfig,
    initialKey: Key? = null,
    pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    val flow: Flow<PagingData<Value>> = channelFlow {
        val refreshes = Channel<Unit>(Channel.CONFLATED)
        var key = initialKey
        var shown = emptyList<Value>()
        while (true) {
            val generation = PageGeneration(pagingSourceFactory(), config, key, this, shown) {
                refreshes.trySend(Unit)
            }
            send(PagingData(generation))
            generation.start()
            refreshes.receive()
            key = generation.refreshKey()
            shown = generation.state.value.items
            generation.close()
        }
    }
}

/**
 * Keeps the pages of this flow in [scope]: every collector gets the same, already loaded
 * [PagingData], and loading goes on while [scope] lives.
 */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)
