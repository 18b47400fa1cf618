/*
 * Stand-in for androidx.paging (paging-common), which the registry does not serve: the load states
 * that the app's list screens show.
 */
package androidx.paging

/** Whether a load is running, has failed, or is done ([endOfPaginationReached]: nothing follows). */
sealed class LoadState(val endOfPaginationReached: Boolean) {
    /** No load is running; with [endOfPaginationReached] there is nothing more to load. */
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun equals(other: Any?) =
            other is NotLoading && other.endOfPaginationReached == endOfPaginationReached

        override fun hashCode() = endOfPaginationReached.hashCode()
        override fun toString() = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"
    }

    /** A load is running. */
    object Loading : LoadState(false) {
        override fun toString() = "Loading"
    }

    /** The last load failed with [error]; retry loads it again. */
    class Error(val error: Throwable) : LoadState(false) {
        override fun equals(other: Any?) = other is Error && other.error == error
        override fun hashCode() = error.hashCode()
        override fun toString() = "Error($error)"
    }
}

/** The state of the first load ([refresh]) and of the loads of later pages ([append]). */
data class LoadStates(val refresh: LoadState, val append: LoadState)

/** The load states of a list, as a whole and as its [source] reports them. */
data class CombinedLoadStates(val refresh: LoadState, val append: LoadState, val source: LoadStates) {
    internal constructor(refresh: LoadState, append: LoadState) :
        this(refresh, append, LoadStates(refresh, append))
}
