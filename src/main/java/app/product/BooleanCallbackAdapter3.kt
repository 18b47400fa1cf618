/*
 * Forwards each Boolean passed to invoke, unchanged, to the wrapped callback.
 */
package app.product

import kotlin.jvm.internal.Lambda

class BooleanCallbackAdapter3(
    private val `callback`: (Boolean) -> Unit
) : Lambda<Unit>(1), Function1<Boolean, kotlin.Unit> {
  public override operator fun invoke(value: Boolean) {
    callback(value)
  }
}
