/*
 * Function object that forwards each Boolean it receives to the wrapped lambda.
 */
package app.product

class BooleanCallback2(private val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
  override fun invoke(isVisible: Boolean) {
    callback(isVisible)
  }
}
