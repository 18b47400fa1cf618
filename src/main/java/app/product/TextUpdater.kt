package app.product

import app.databinding.FragmentTransactionBinding

/**
 * Sets statusText. The cast throws unless binding is a FragmentTransactionBinding.
 */
class TextUpdater(private val f: TransactionFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        (f.binding as FragmentTransactionBinding).statusText.text = p1
    }
}
