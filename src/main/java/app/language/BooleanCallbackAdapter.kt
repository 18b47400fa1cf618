/*
 * Turns each string callback into onResult(true), ignoring the message text.
 */
package app.language

internal class BooleanCallbackAdapter(
    private val onResult: (Boolean) -> Unit
) : (String) -> Unit {
    override fun invoke(msg: String) {
        onResult(true)
    }
}
