package app.product

import android.widget.Toast

class FragmentToastLambda(
    private val fragment: ProductDetailFragment
) : Function1<String, Unit> {
    override fun invoke(trans: String) {
        val string_it = trans
        val fragment = this.fragment
        // Skipped when detached, since requireContext would throw. Duration 0 is
        // Toast.LENGTH_SHORT.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), string_it, 0).show()
        }
    }
}
