/*
 * Flips the fragment's signupFromCheckout flag and mirrors it into Compose state.
 */
package app.product

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

class ToggleRadioDefaultAction(
    private val addressFragment: AddressFragment,
    private val signupState: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Toggle the signup preference
        addressFragment.signupFromCheckout = !addressFragment.signupFromCheckout
        // Read after the flip so the state gets the new value.
        signupState.value = addressFragment.signupFromCheckout
    }
}
