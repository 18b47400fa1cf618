package app.product

import android.widget.Toast

class ToastShower(private val o: ProductDetailFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Skipped once the fragment is detached, because requireContext would throw.
        if (o.isAdded) {
            Toast.makeText(o.requireContext(), p1, Toast.LENGTH_SHORT).show()
        }
    }
}
