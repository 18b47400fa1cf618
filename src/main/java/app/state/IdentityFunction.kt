/*
 * Function object that returns its argument unchanged, null included.
 */
package app.state

object IdentityFunction : (Any?) -> Any? {

    override fun invoke(it: Any?) = it
}
