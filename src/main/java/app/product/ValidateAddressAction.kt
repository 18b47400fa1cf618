/*
 * Checks a billing address and a shipping address field by field before moving on to the checkout
 * fields screen. The run block returns false at the first empty or null field, after handing that
 * field's message string and a callback bound to the address fragment to
 * LanguageUtils.translateFromEnglish; if no check fails it yields true. The signup flag on the
 * checkout view model is then written whatever the outcome, and only a passing result opens
 * CheckoutFieldsFragment.
 */
package app.product

import app.obtanix.android.R
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import app.language.LanguageUtils
import kotlin.jvm.internal.Lambda

/**
 * Both addresses may be null; a null billing address skips every check and counts as passing.
 */
class ValidateAddressAction(
    private val billingAddress: Billing?,
    private val shippingAddress: Shipping?,
    private val addressFragment: AddressFragment
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Each call rereads the address objects' current field values, so edits made since
     * construction are seen.
     */
    override fun invoke() {
        // return@run leaves only this block, so the first failing field ends the checks and at
        // most one message is sent per call; the code after the block still runs.
        val validationPassed = run {
            // Shipping is only validated when a billing address is present
            if (billingAddress != null) {
                // Billing checks run in this order: first name, last name, email, phone, country,
                // street, city, state, postcode; isNullOrEmpty treats null and "" alike, but a
                // field holding only spaces passes.
                if (billingAddress.first_name.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.first_name),
                        FragmentAddedToast(addressFragment)
                    )
                    // Returning false here also skips the remaining billing checks and all
                    // shipping checks.
                    return@run false
                }
                if (billingAddress.last_name.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.last_name),
                        FragmentToast(addressFragment)
                    )
                    return@run false
                }
                // Example: with email and city both empty, only the email message is sent, since
                // checking stops here.
                if (billingAddress.email.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.email_empty),
                        FragmentToastHandler2(addressFragment)
                    )
                    return@run false
                }
                if (billingAddress.phone.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.enter_phonenumber),
                        FragmentToastNotifier(addressFragment)
                    )
                    return@run false
                }
                if (billingAddress.country.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.billing_country),
                        ShowFragmentToastC(addressFragment)
                    )
                    return@run false
                }
                if (billingAddress.address_1.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.billing_address),
                        ToastAction(addressFragment)
                    )
                    return@run false
                }
                if (billingAddress.city.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.blilling_city),
                        ToastOnMessageLambda(addressFragment)
                    )
                    return@run false
                }
                if (billingAddress.state.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.billing_state),
                        ToastOnMessageLambda2(addressFragment)
                    )
                    return@run false
                }
                if (billingAddress.postcode.isNullOrEmpty()) {
                    LanguageUtils.translateFromEnglish(
                        addressFragment.getString(R.string.billing_zipcode),
                        FragmentToast(addressFragment)
                    )
                    return@run false
                }
                // Shipping has no email or phone checks; a null shipping address with a complete
                // billing address passes.
                if (shippingAddress != null) {
                    // Shipping checks reuse the callbacks of the matching billing checks and run
                    // only after all nine billing fields pass.
                    if (shippingAddress.first_name.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.first_name),
                            FragmentAddedToast(addressFragment)
                        )
                        return@run false
                    }
                    if (shippingAddress.last_name.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.last_name),
                            FragmentToast(addressFragment)
                        )
                        return@run false
                    }
                    if (shippingAddress.country.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.shipping_country),
                            ShowFragmentToastC(addressFragment)
                        )
                        return@run false
                    }
                    if (shippingAddress.address_1.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.enter_shipping_address),
                            ToastAction(addressFragment)
                        )
                        return@run false
                    }
                    if (shippingAddress.city.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.shipping_city),
                            ToastOnMessageLambda(addressFragment)
                        )
                        return@run false
                    }
                    if (shippingAddress.state.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.shipping_state),
                            ToastOnMessageLambda2(addressFragment)
                        )
                        return@run false
                    }
                    if (shippingAddress.postcode.isNullOrEmpty()) {
                        LanguageUtils.translateFromEnglish(
                            addressFragment.getString(R.string.billing_zipcode),
                            FragmentToast(addressFragment)
                        )
                        return@run false
                    }
                }
            }
            // Reached only when no check returned false, including when billingAddress is null.
            true
        }

        // Update signup preference before navigation
        addressFragment.checkoutViewModel.savedFlag.value =
            addressFragment.showLoginPrompt && addressFragment.signupFromCheckout

        // The flag above is written before this test, so it changes even when validation fails;
        // for example, showLoginPrompt true and signupFromCheckout false give false.
        if (validationPassed) {
            // A new CheckoutFieldsFragment with no arguments is created on each successful call.
            addressFragment.openFragment(CheckoutFieldsFragment())
        }
    }
}
