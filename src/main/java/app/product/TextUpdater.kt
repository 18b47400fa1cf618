package app.product

import app.databinding.TransactionBinding

/**
 * Sets statusText. The cast throws unless binding is a TransactionBinding.
 */
class TextUpdater(private val f: TransactionFragment) : (String) -> Unit {
    override fun invoke(p1: String) {
        (f.binding as TransactionBinding).statusText.text = p1
    }
}
