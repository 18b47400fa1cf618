package app.state

/**
 * Value provider that always supplies `null`.
 */
object NullProvider : () -> Any? {

    /**
     * Stateless singleton, so one instance serves every caller.
     */
    override fun invoke(): Any? {
        return null
    }
}
