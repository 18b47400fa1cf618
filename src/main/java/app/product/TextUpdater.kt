package app.product

import app.databinding.FragmentTransactionBinding

/**
 * Sets statusText. The cast throws unless binding is a FragmentTransactionBinding.
 */
class TextUpdater(private val fragment: TransactionFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        (fragment.binding as FragmentTransactionBinding).statusText.text = p1
    }
}
