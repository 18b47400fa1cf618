/*
 * Cancellation handler for the empty-list resume; ignores the throwable it receives.
 */
package app.checkout

object SkuFallbackErrorIgnoreLambda : Function1<Throwable, kotlin.Unit> {

    override fun invoke(throwable: Throwable) {
    }
}
