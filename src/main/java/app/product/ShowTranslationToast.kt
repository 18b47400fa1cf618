package app.product

import android.widget.Toast
import app.product.RedeemRewardsFragment as PointsFragment

/**
 * Shows a translated message as a short toast if the fragment is still added.
 */
class ShowTranslationToast(private val owner: PointsFragment) : (String) -> Unit {
    override fun invoke(translation: String) {
        // Skip the toast once detached; requireContext below would otherwise throw.
        if (!owner.isAdded) return
        Toast.makeText(owner.requireContext(), translation, Toast.LENGTH_SHORT).show()
    }
}
