/*
 * Each invokeSuspend call passes false to the stored callback.
 */
package app.product

class IapProductsCoroutine2(
    private val callback: Function1<Boolean?, Unit>
) {
    fun invokeSuspend() {
        callback.invoke(java.lang.Boolean.FALSE)
    }
}
