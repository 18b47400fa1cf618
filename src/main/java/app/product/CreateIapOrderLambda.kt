/*
 * Builds and submits an in-app purchase order for one product when invoked. It reads the endpoint
 * URL, payment method, billing address and login token from ApiData. Only non-empty billing fields
 * are copied into a map. A single line item with quantity 1 is combined with the SKU's price and
 * currency to form the order body. The body goes to the fragment's WishListViewModel with a token
 * header, and then the SKU is stored on the fragment.
 */
package app.product

import app.obtanix.android.network.ApiData
import app.viewmodel.WishListViewModel
import com.android.billingclient.api.SkuDetails

class CreateIapOrderLambda(
    private val fragment: WishListFragment,
    private val productId: String,
    private val skuResult: Pair<Boolean, SkuDetails?>
) {
    operator fun invoke() {
        // Requires the SKU lookup to have returned details. The Boolean half of the pair is not
        // read here.
        val skuDetails = skuResult.second!!
        val iapHashMap = HashMap<String, Any?>()
        val iapBillingMap = HashMap<String, String>()
        val lineItems = ArrayList<Any>()
        val apiData = ApiData.getInstance()
        val response = apiData.loadDefaultData(fragment.requireContext())

        val items = response.api_version_info?.api_ams_wc_post_create_iap_order
        // Throws if the loaded defaults have no create-IAP-order entry or URL, before any request
        // is built.
        val abcd = items?.apiUrl!!
        val apiData1 = ApiData.getInstance()
        val paymentResponse = ApiData.loadPaymentMethodResponse(fragment.requireContext())

        val instance = ApiData.getInstance()
        // Fall back to the profile's billing address when no local billing data is stored
        val billingData =
            (instance.loadLocalBillingData(fragment.requireContext()) ?: ApiData.getInstance()
                .loadUserProfileData(fragment.requireContext())?.billing)

        // Each billing key is added only when its value is non-null and non-empty, so blank fields
        // are left out of the map rather than sent as empty strings.
        if ((billingData?.address_1 ?: "") != "") {
            iapBillingMap["address_1"] = billingData!!.address_1!!
        }

        if ((billingData?.address_2 ?: "") != "") {
            iapBillingMap["address_2"] = billingData!!.address_2!!
        }

        if ((billingData?.city ?: "") != "") {
            iapBillingMap["city"] = billingData!!.city!!
        }

        if ((billingData?.company ?: "") != "") {
            iapBillingMap["company"] = billingData!!.company!!
        }

        if ((billingData?.country ?: "") != "") {
            iapBillingMap["country"] = billingData!!.country!!
        }

        if ((billingData?.first_name ?: "") != "") {
            iapBillingMap["first_name"] = billingData!!.first_name!!
        }

        if ((billingData?.last_name ?: "") != "") {
            iapBillingMap["last_name"] = billingData!!.last_name!!
        }
        if ((billingData?.postcode ?: "") != "") {
            iapBillingMap["postcode"] = billingData!!.postcode!!
        }

        if ((billingData?.state ?: "") != "") {
            iapBillingMap["state"] = billingData!!.state!!
        }

        if ((billingData?.phone ?: "") != "") {
            iapBillingMap["phone"] = billingData!!.phone!!
        }

        if ((billingData?.email ?: "") != "") {
            iapBillingMap["email"] = billingData!!.email!!
        }


        val productsToPurchase = HashMap<String, Any>()
        productsToPurchase["product_id"] = productId
        productsToPurchase["quantity"] = 1
        lineItems.add(productsToPurchase)

        iapHashMap["appAccountToken"] = fragment.purchaseRequestId
        iapHashMap["product_id"] = productId
        iapHashMap["customer_id"] = response.user_id.toString()
        iapHashMap["payment_method"] = paymentResponse?.id ?: ""
        iapHashMap["payment_method_title"] = (paymentResponse?.method_title ?: "").toString()
        // priceAmountMicros is millionths of the currency unit, so for example 4990000 micros
        // becomes 4.99.
        iapHashMap["amount"] = (skuDetails.priceAmountMicros / 1000000.0)
        iapHashMap["currency"] = (skuDetails.priceCurrencyCode)
        iapHashMap["billing"] = iapBillingMap
        iapHashMap["line_items"] = lineItems
        iapHashMap["coupon_lines"] = ArrayList<Any>()
        iapHashMap["status"] = "completed"

        val metadataMap = HashMap<String,String>()
        val metadata = ArrayList<Any>()
        metadataMap["key"] = "ams_iap_charged_amount"
        // Records the SKU's original price string as a single key/value metadata entry.
        metadataMap["value"] = (skuDetails.originalPrice)
        metadata.add(metadataMap)

        iapHashMap["meta_data"] = metadata


        val apiData3 = ApiData.getInstance()
        // The auth header joins token_type and access_token with a space. With no login data, both
        // parts become the text null.
        val loginData = apiData3.loadLoginData(fragment.requireContext())

        (fragment.getViewModel() as WishListViewModel).createIApOrder(
            abcd,
            iapHashMap,
            loginData?.token_type + " " + loginData?.access_token
        )
        // The SKU is stored on the fragment only after the order request call returns.
        fragment.selectedSku = skuDetails
    }
}
