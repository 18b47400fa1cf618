/*
 * Adapts a Boolean callback to take a string, ignoring it and always passing true.
 */
package app.ui.animation

class StringCallbackAdapter(
    val callback: (Boolean) -> Unit
): Function1<String, Unit> {
    override fun invoke(p1: String) = callback(true)
}
