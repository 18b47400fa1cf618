/*
 * Stand-in for androidx.paging (paging-common), which the registry does not serve: the source of
 * pages that the app's paging sources extend, with only the members that they use.
 */
package androidx.paging

/**
 * Loads one page of [Value]s at a time, each page found by a [Key] (the app's sources use page
 * numbers). [load] answers a [LoadResult.Page] with the keys of the pages before and after it (null
 * where there is none), or a [LoadResult.Error].
 */
abstract class PagingSource<Key : Any, Value : Any> {

    /** What to load: the page's [key] (null for the first load) and the wanted number of items. */
    class LoadParams<Key : Any>(val key: Key?, val loadSize: Int)

    /** The answer of one [load]. */
    sealed class LoadResult<Key : Any, Value : Any> {
        /** A loaded page: its items and the keys of its neighbours (null at either end). */
        data class Page<Key : Any, Value : Any>(
            val data: List<Value>,
            val prevKey: Key?,
            val nextKey: Key?,
        ) : LoadResult<Key, Value>()

        /** A failed load; the list shows the error and may retry. */
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    /** Loads the page that [params] names. */
    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>

    /** The key to load first when the list is refreshed, from what is loaded now. */
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

/** The pages loaded so far and the last position that the list read (null before any read). */
class PagingState<Key : Any, Value : Any>(
    val pages: List<PagingSource.LoadResult.Page<Key, Value>>,
    val anchorPosition: Int?,
)
