package app.product

import app.obtanix.android.network.ApiData
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Routes a purchase result. Failure goes to the callback, guests go to login, and users lacking
 * postcode or phone go to address selection. Everyone else gets the in-app cart.
 */
class PurchaseCheckCoroutine(
    private val result: Pair<Boolean, SkuDetails?>,
    private val isLoggedIn: Boolean,
    private val fragment: ProductDetailFragment,
    private val productId: String,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val status = result.first
        // Check success status
        if (status) {
            if (isLoggedIn) {

                // Ensure ApiData is initialized
                if (ApiData.instance == null) {
                    ApiData.instance = ApiData()
                }

                // Load saved user profile
                val userData = ApiData.instance!!.loadUserProfileData(fragment.requireContext())

                // Validate required billing fields: postcode and phone
                val hasBilling = userData?.billing?.let { billing ->
                    !billing.postcode.isNullOrEmpty() && !billing.phone.isNullOrEmpty()
                } ?: false

                if (!hasBilling) {
                    // Billing incomplete – show address screen and stop processing
                    val addressSelectionFrag = AddressSelectionFragment()
                    fragment.showFragment(addressSelectionFrag)
                    return
                }

                // Billing details present – continue with product handling
                val skuResult = result.second
                // A successful, logged-in result with no SKU details ends here without calling the
                // callback.
                if (skuResult != null) {
                    fragment.startPurchase(skuResult, productId)
                }
            } else {
                // The done state is cleared before navigating to login.
                fragment.attributeViewModel.value.resetDone()

                // User is not logged in – navigate to login screen
                fragment.showFragment(LoginFragment())
            }
        } else {
            // Status is not success – delegate to callback
            callback(false)
        }
    }
}
