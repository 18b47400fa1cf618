package app.product

import androidx.compose.runtime.MutableState

// Writes each received text into the given state.
fun FilterTextStateUpdater(
    textState: MutableState<String>
): (String) -> Unit {
    // Each new text replaces the previous value unchanged, with no trimming applied.
    return { search ->
        textState.value = search
    }
}
