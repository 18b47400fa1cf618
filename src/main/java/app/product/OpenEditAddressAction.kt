/*
 * Opens a BillingDetailsFragment in edit mode through the address fragment, passing along its
 * current three checkout flags as arguments.
 */
package app.product

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class OpenEditAddressAction(
    private val addressFragment: AddressFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        addressFragment.openFragment(
            BillingDetailsFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("from_cart_screen", addressFragment.fromCartScreen)
                    putBoolean("update_profile_in_checkout", addressFragment.showGuestCheckout)
                    putBoolean("radio_default_selection", addressFragment.signupFromCheckout)
                    // Unlike the copied flags above, is_edit_address is fixed to true for every
                    // call.
                    putBoolean("is_edit_address", true)
                }
            }
        )
    }
}
