package app.product

/**
 * A String-to-String function that returns its argument unchanged.
 */
object IdentityStringFunction : Function1<String, String> {
    override fun invoke(it: String): String {
        return it
    }
}
