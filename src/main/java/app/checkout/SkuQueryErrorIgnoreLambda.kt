/*
 * Cancellation handler for the successful resume; ignores the throwable it receives.
 */
package app.checkout

object SkuQueryErrorIgnoreLambda : Function1<Throwable, kotlin.Unit> {

    override fun invoke(throwable: Throwable) {
    }
}
