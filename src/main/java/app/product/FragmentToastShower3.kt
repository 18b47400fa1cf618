package app.product

import android.widget.Toast

class FragmentToastShower3(private val fragment: ProductDetailFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // requireContext throws unless the fragment is attached, so the toast is skipped once it
        // is detached.
        if (!fragment.isAdded) return
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
