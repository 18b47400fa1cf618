package app.product

import androidx.compose.runtime.MutableState

// Writes each received string into the given state.
fun StringStateSetter4(state: MutableState<String>): (String) -> Unit {
    // Each call overwrites the state, so only the latest string remains.
    return { email -> state.value = email }
}
