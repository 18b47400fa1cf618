/*
 * Shows each message as a short toast, skipping it when the fragment is not added.
 */
package app.product

import android.widget.Toast

class ToastAction(
  private val fragment: AddressFragment
) : (String) -> Unit {
  override fun invoke(msg: String) {
      val f = fragment
      // requireContext() throws when the fragment is detached, so messages sent after detach are
      // dropped.
      if (f.isAdded) {
          Toast.makeText(f.requireContext(), msg, Toast.LENGTH_SHORT).show()
      }
    }

}
