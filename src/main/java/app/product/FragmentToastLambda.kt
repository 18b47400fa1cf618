/*
 * Shows a translated string as a short toast using the ProductDetailFragment's context, doing
 * nothing once the fragment is detached.
 */
package app.product

import android.widget.Toast

class FragmentToastLambda(
    private val fragment: ProductDetailFragment
) : Function1<String, Unit> {
    override fun invoke(trans: String) {
        // Skipped when detached, since requireContext would throw.
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(), trans, Toast.LENGTH_SHORT).show()
        }
    }
}
