/*
 * A callback that writes each new search text into the given Compose state.
 */
package app.product

import androidx.compose.runtime.MutableState

class SearchTextLambda(private val mutableState: MutableState<String>) : (String) -> Unit {

    override fun invoke(searchText: String) {
        mutableState.value = searchText
    }
}
