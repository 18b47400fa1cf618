package app.product

/**
 * A lambda wrapper that forwards a Boolean parameter to another callback.
 *
 * Parameters:
 * - [callback] – The function to be invoked with the Boolean value.
 */
class BooleanCallbackLambda(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

    /**
     * Passes the value straight through, one callback call per invocation.
     */
    override fun invoke(booleanValue: Boolean) {

        callback(booleanValue)
    }
}
