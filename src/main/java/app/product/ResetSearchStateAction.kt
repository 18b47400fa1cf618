package app.product

import androidx.compose.runtime.MutableState

// Restores the text to the given value, clears the flag and empties the search text.
fun ResetSearchStateAction(
    textState: MutableState<String>,
    initialText: String,
    flagState: MutableState<Boolean>,
    searchState: MutableState<String>): () -> Unit {
    // Every call writes all three states, so repeated calls leave the same result.
    return {
        textState.value = initialText
        flagState.value  = false
        searchState.value  = ""
    }
}
