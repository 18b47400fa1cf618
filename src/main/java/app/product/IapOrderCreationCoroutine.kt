/*
 * Builds the request body for an order that records a Google Play in-app purchase, then starts the
 * create-order call on the fragment's view model. Its inputs come from stored default data, the
 * payment method, the billing details and the login data loaded through ApiData, plus the
 * SkuDetails passed in. These values are collected into nested HashMaps and handed to
 * productListCreateOrderCoroutine together with the API URL and an auth header. The call is
 * launched and not awaited. The fragment must be attached, because every load goes through
 * requireContext.
 */
package app.product

import androidx.lifecycle.viewModelScope
import app.obtanix.android.network.ApiData
import app.viewmodel.productListCreateOrderCoroutine
import app.viewmodel.ProductListViewModel
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Source: ProductListComposeFragment.kt
class IapOrderCreationCoroutine (
    private val fragment: ProductListComposeFragment,
    val productId: String,
    val skuDetailsResult: Pair<Boolean, SkuDetails?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Callers must pass a non-null SkuDetails in the pair's second slot, or this throws before
        // any work is done; the Boolean in the first slot is not read here.
        val skuDetailsValue = skuDetailsResult.second!!
        val activeContext = fragment

        //Request Body
        val requestBodyObject = HashMap<String, Any>()

        val billingHashMap = HashMap<String, Any>()
        val lineItemsArray: ArrayList<Any> = arrayListOf()

        //Default Data
        val localDefaultData = ApiData.loadDefaultData(activeContext.requireContext())

        //API URL
        val activePostCreateOrderApi = localDefaultData.api_version_info?.api_ams_wc_post_create_iap_order?.apiUrl!!


        //Payment Method
        val activePaymentType = ApiData.loadPaymentMethodResponse(activeContext.requireContext())

        //Billing Data
        var localBillingData = ApiData.loadLocalBillingData(activeContext.requireContext())

        // When no billing data was saved locally, the billing block of the stored user profile is
        // used instead; if that is also null, every check below is skipped and "billing" is sent
        // as an empty map.
        if (localBillingData == null) {
            val userProfileData = ApiData.loadUserProfileData(activeContext.requireContext())?.billing
            localBillingData = userProfileData
        }

        // Each field is copied only when it is non-null and non-empty, so blank fields are left
        // out rather than sent as empty strings; the `!!` cannot throw because the check has just
        // proved the value is non-null.
        if (!localBillingData?.address_1.isNullOrEmpty()) {
            billingHashMap["address_1"] = localBillingData?.address_1!!
        }

        if (!localBillingData?.address_2.isNullOrEmpty()) {
            billingHashMap["address_2"] = localBillingData?.address_2!!
        }

        if (!localBillingData?.city.isNullOrEmpty()) {
            billingHashMap["city"] = localBillingData?.city!!
        }

        if (!localBillingData?.company.isNullOrEmpty()) {
            billingHashMap["company"] = localBillingData?.company!!
        }

        if (!localBillingData?.country.isNullOrEmpty()) {
            billingHashMap["country"] = localBillingData?.country!!
        }

        if (!localBillingData?.first_name.isNullOrEmpty()) {
            billingHashMap["first_name"] = localBillingData?.first_name!!
        }

        if (!localBillingData?.last_name.isNullOrEmpty()) {
            billingHashMap["last_name"] = localBillingData?.last_name!!
        }

        if (!localBillingData?.postcode.isNullOrEmpty()) {
            billingHashMap["postcode"] = localBillingData?.postcode!!
        }

        if (!localBillingData?.state.isNullOrEmpty()) {
            billingHashMap["state"] = localBillingData?.state!!
        }

        if (!localBillingData?.phone.isNullOrEmpty()) {
            billingHashMap["phone"] = localBillingData?.phone!!
        }

        if (!localBillingData?.email.isNullOrEmpty()) {
            billingHashMap["email"] = localBillingData?.email!!
        }

        //Line Items
        val lineItem = HashMap<String, Any>()
        // The order always has exactly one line item, for the purchased product, with a fixed
        // quantity of 1.
        lineItem["product_id"] = productId
        lineItem["quantity"] = 1
        lineItemsArray.add(lineItem)


        //Request Body
        requestBodyObject["appAccountToken"] = activeContext.purchaseRequestId
        requestBodyObject["product_id"] = productId
        requestBodyObject["customer_id"] = localDefaultData.user_id.toString()
        // When no payment method is stored, both payment fields are sent as empty strings.
        requestBodyObject["payment_method"] = activePaymentType?.id ?: ""
        requestBodyObject["payment_method_title"] = activePaymentType?.method_title ?: ""
        // SkuDetails gives the price in millionths of the currency unit, so 4990000 micros becomes
        // 4.99.
        requestBodyObject["amount"] = skuDetailsValue.priceAmountMicros / 1000000.0
        requestBodyObject["currency"] = skuDetailsValue.priceCurrencyCode
        requestBodyObject["billing"] = billingHashMap
        requestBodyObject["line_items"] = lineItemsArray
        requestBodyObject["coupon_lines"] = arrayListOf<Any>()
        requestBodyObject["status"] = "completed"
        val allMetaDataHashMap = HashMap<String, Any>()
        val allMetaDataArray = arrayListOf<Any>()
        // meta_data is a list holding one key/value map, which carries the SkuDetails
        // originalPrice string alongside the numeric amount above.
        allMetaDataHashMap["key"] = "ams_iap_charged_amount"
        allMetaDataHashMap["value"] = skuDetailsValue.originalPrice
        allMetaDataArray.add(allMetaDataHashMap)
        requestBodyObject["meta_data"] = allMetaDataArray


        //Get Tokens from Response
        val localLoginResponse = ApiData.loadLoginData(activeContext.requireContext())

        val viewModel = fragment.viewModel
        // The header is "<token_type> <access_token>", for example "Bearer abc123"; with no login
        // data, both parts come out as the text "null".
        val fetchData: suspend CoroutineScope.() -> Unit = { viewModel.productListCreateOrderCoroutine(activePostCreateOrderApi, requestBodyObject, "${localLoginResponse?.token_type} ${localLoginResponse?.access_token}") }

        // The request runs in viewModelScope, so it is cancelled only when the ViewModel is
        // cleared, not when this block's caller finishes.
        viewModel.viewModelScope.launch(block = fetchData)

        // launch returns straight away, so pendingSkuDetails is set before the create-order
        // request has finished.
        activeContext.pendingSkuDetails = skuDetailsValue
    }
}
