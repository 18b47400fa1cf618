/*
 * Merge function that ignores the scope and returns the given value as it is.
 */
package app.state

object ReplaceMerger : (SaverScope, Any?) -> Any? {

    override fun invoke(scope: SaverScope, value: Any?) = value
}
