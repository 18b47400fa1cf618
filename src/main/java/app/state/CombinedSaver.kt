package app.state

/**
 * Implementation of [ValueMerger] that hands [invoke] to [mergeAndTransform] and
 * [transformValue] to [transform].
 */
class CombinedSaver(
    private val mergeAndTransform: (SaverScope, Any?) -> Any?,
    private val transform: (Any?) -> Any?
) : ValueMerger<Any?, Any?> {

    override fun invoke(scope: SaverScope, value: Any?): Any? {
        return mergeAndTransform(scope, value)
    }

    /**
     * Not part of ValueMerger, so callers need a CombinedSaver reference to reach the transform.
     */
    fun transformValue(value: Any?): Any? {
        return transform(value)
    }
}
