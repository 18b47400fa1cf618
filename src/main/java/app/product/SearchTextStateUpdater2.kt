package app.product

import androidx.compose.runtime.MutableState

// Writes each received search text into the given state.
fun SearchTextStateUpdater2(
    searchState: MutableState<String>
): (String) -> Unit {
    // Each new search replaces the previous value unchanged, with no trimming applied.
    return { search ->
        searchState.value = search
    }
}
