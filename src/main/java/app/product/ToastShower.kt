/*
 * Shows a short toast only while the product fragment is added, since requireContext throws
 * otherwise.
 */
package app.product

import android.widget.Toast

class ToastShower(private val fragment: ProductDetailFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (fragment.isAdded) {
            Toast.makeText(fragment.requireContext(), p1, Toast.LENGTH_SHORT).show()
        }
    }
}
