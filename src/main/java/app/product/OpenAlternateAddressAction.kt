/*
 * Opens a ShippingDetailsFragment in edit mode through the address fragment, copying its three
 * checkout flags into the new fragment's arguments.
 */
package app.product

import android.os.Bundle
import kotlin.jvm.internal.Lambda

class OpenAlternateAddressAction(
    private val addressFragment: AddressFragment
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        addressFragment.openFragment(
            ShippingDetailsFragment().apply {
                arguments = Bundle().apply {
                    // The flags are read when the action is invoked, so later changes to the
                    // fragment's fields are carried over.
                    putBoolean("from_cart_screen", addressFragment.fromCartScreen)
                    putBoolean("update_profile_in_checkout", addressFragment.showGuestCheckout)
                    putBoolean("radio_default_selection", addressFragment.signupFromCheckout)
                    putBoolean("is_edit_address", true)
                }
            }
        )
    }
}
