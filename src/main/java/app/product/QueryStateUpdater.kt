/*
 * Callable wrapper that assigns each incoming query string to the held MutableState, so
 * composables reading it recompose.
 */
package app.product

import androidx.compose.runtime.MutableState

@Suppress("WEAKER_ACCESS")
class QueryStateUpdater(private val stateSetter: MutableState<String>) : (String) -> Unit {

    override fun invoke(p1: String) {
        stateSetter.value = p1
    }

}
