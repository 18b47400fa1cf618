/*
 * Builds an in-app-purchase order payload and posts it through the dashboard view model. The
 * payload is assembled from the purchased SKU's price, stored billing and payment-method data, and
 * the fragment's purchase id. A coroutine is launched in the view model's scope to send it.
 * Afterwards the SKU details are stored on the fragment.
 */
package app.product

import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.ApiData
import app.viewmodel.DashboardViewModel
import app.viewmodel.HomeCreateOrderCoroutine
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

class IapOrderSubmitter(
    private val fragment: HomeFragment,
    private val productId: String,
    private val skuResult: Pair<Boolean, SkuDetails?>
) {
    fun submit() {
        // The Boolean half of the pair is not read, and the non-null assertion throws when no SKU
        // details came back.
        val skuDetails = skuResult.second!!

        val orderMap = HashMap<String, Any>()
        val billingMap = HashMap<String, String>()
        val lineItems = mutableListOf<HashMap<String, Any>>()

        val apiData = ApiData.Instance.getInstance()
        val defaultData = apiData.loadDefaultData(fragment.requireContext())
        // Every link in this chain must be present, because the final assertion throws if the
        // endpoint URL is missing.
        val orderEndpointUrl = defaultData.api_version_info?.api_ams_wc_post_create_iap_order?.apiUrl!!

        val paymentMethodResponse =
            ApiData.Instance.getInstance().loadPaymentMethodResponse(fragment.requireContext())

        // Locally saved billing data wins, and the profile's billing block is used only when
        // nothing is saved locally.
        val billingData = ApiData.Instance.getInstance().loadLocalBillingData(fragment.requireContext())
            ?: ApiData.Instance.getInstance().loadUserProfileData(fragment.requireContext())?.billing

        // Each field is copied only when it is non-null and non-empty, so blank fields are left
        // out of the map instead of being sent as empty strings.
        billingData?.address_1?.takeIf { it.isNotEmpty() }?.let { billingMap["address_1"] = it }
        billingData?.address_2?.takeIf { it.isNotEmpty() }?.let { billingMap["address_2"] = it }
        billingData?.city?.takeIf { it.isNotEmpty() }?.let { billingMap["city"] = it }
        billingData?.company?.takeIf { it.isNotEmpty() }?.let { billingMap["company"] = it }
        billingData?.country?.takeIf { it.isNotEmpty() }?.let { billingMap["country"] = it }
        billingData?.first_name?.takeIf { it.isNotEmpty() }?.let { billingMap["first_name"] = it }
        billingData?.last_name?.takeIf { it.isNotEmpty() }?.let { billingMap["last_name"] = it }
        billingData?.postcode?.takeIf { it.isNotEmpty() }?.let { billingMap["postcode"] = it }
        billingData?.state?.takeIf { it.isNotEmpty() }?.let { billingMap["state"] = it }
        billingData?.phone?.takeIf { it.isNotEmpty() }?.let { billingMap["phone"] = it }
        billingData?.email?.takeIf { it.isNotEmpty() }?.let { billingMap["email"] = it }

        // The order always holds one line item, for this product with quantity 1.
        val itemMap = HashMap<String, Any>()
        itemMap["product_id"] = productId
        itemMap["quantity"] = 1
        lineItems.add(itemMap)

        orderMap["appAccountToken"] = fragment.purchaseId
        orderMap["product_id"] = productId
        orderMap["customer_id"] = defaultData.user_id.toString()
        // With no stored payment method, both payment fields are sent as empty strings.
        orderMap["payment_method"] = paymentMethodResponse?.id ?: ""
        orderMap["payment_method_title"] = paymentMethodResponse?.method_title ?: ""

        // Converts micros to currency units, for example 4990000 / 1000000.0 = 4.99.
        val priceMicros = skuDetails.priceAmountMicros / 1000000.0
        orderMap["amount"] = priceMicros
        orderMap["currency"] = skuDetails.priceCurrencyCode

        orderMap["billing"] = billingMap
        orderMap["line_items"] = lineItems
        orderMap["coupon_lines"] = ArrayList<Any>()
        orderMap["status"] = "completed"

        val extraParam = HashMap<String, String>()
        val metaDataList = ArrayList<Any>()
        extraParam["key"] = "ams_iap_charged_amount"
        // The SKU's original price string goes into meta data next to the numeric amount.
        extraParam["value"] = skuDetails.originalPrice
        metaDataList.add(extraParam)
        orderMap["meta_data"] = metaDataList

        val userData = ApiData.Instance.getInstance().loadLoginData(fragment.requireContext())
        val viewModel = fragment.viewModel as DashboardViewModel

        // Launching in viewModelScope ties the request to the view model's lifetime, and the
        // header is built as token type, a space, then the access token.
        viewModel.viewModelScope.launch(
            block = HomeCreateOrderCoroutine(
                viewModel,
                orderEndpointUrl,
                orderMap,
                "${userData?.token_type} ${userData?.access_token}",
                null
            )
        )
        // This runs right after the launch, not after the request finishes, so the order may still
        // be in flight.
        fragment.skuDetails = skuDetails
    }
}
