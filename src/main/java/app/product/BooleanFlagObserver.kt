package app.product

import androidx.lifecycle.Observer

internal class BooleanFlagObserver(val fragment: LoginFragment) : Observer<Boolean?> {
    /**
     * A null value counts as false; only true enters the branch.
     */
    override fun onChanged(it: Boolean?) {
        if (it == true) {
            // nothing further happens when the flag is set
        }
    }
}
