package app.product

import androidx.compose.runtime.MutableState

// Restores the text to the given value and clears the flag.
fun ResetTextAndFlagAction(
    textState: MutableState<String>,
    initialText: String,
    flagState: MutableState<Boolean>): () -> Unit {
    // Only these two states change; each call resets them to the same values.
    return {
        textState.value = initialText
        flagState.value = false
    }
}
