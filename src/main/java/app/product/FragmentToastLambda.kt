package app.product

import android.widget.Toast

class FragmentToastLambda(
    private val fragment: ProductDetailFragment
) : Function1<String, Unit> {
    override fun invoke(trans: String) {
        // Skipped when detached, since requireContext would throw. Duration 0 is
        // Toast.LENGTH_SHORT.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), trans, 0).show()
        }
    }
}
