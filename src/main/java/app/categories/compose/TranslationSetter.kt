/*
 * Callback that stores each received translation string in a MutableState, so composables reading
 * that state recompose.
 */
package app.categories.compose

import androidx.compose.runtime.MutableState

class TranslationSetter(val translationState: MutableState<String>) : (String) -> Unit {
    override fun invoke(translation: String) {
        translationState.value = translation
    }
}
