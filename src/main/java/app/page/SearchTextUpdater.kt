/*
 * Writes each received string into the held state, so composables that read it recompose.
 */
package app.page

class SearchTextUpdater(
    val state: androidx.compose.runtime.MutableState<String>
) : Function1<String, Unit> {

    override fun invoke(text: String) {
        state.value = text
    }

}
