package app.product

/**
 * A lambda wrapper that simply forwards a Boolean parameter to another callback.
 *
 * Parameters:
 * - [callback] – The function that will be invoked with the Boolean value.
 */
class BooleanForwardLambda(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {

    /**
     * No filtering: every value, true or false, reaches callback unchanged.
     */
    override fun invoke(booleanValue: Boolean) {

        callback(booleanValue)
    }
}
