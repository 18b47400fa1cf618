/*
 * Routes clicks on checkout screens and a web view title bar to one of three handlers chosen by
 * action, casting target to the matching type. Action 0 gathers the custom checkout field values
 * into shared preferences and saves an order note. It then either registers an account from the
 * locally stored billing and shipping addresses, calls updateUserProfile, or opens a payment or
 * shipping step. Action 1 flips the editor's update-account checkbox, and any other action asks
 * the title bar listener to close.
 */
package app.product

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.activity.ThemeHelper
import app.databinding.ButtonScreenBinding
import app.databinding.FragmentAdditionalFieldBinding
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.checkoutFields.MetaDataField
import prefs.SharedPrefsHelper
import q6.AppUtils
import app.viewmodel.RegisterUserCoroutine
import app.viewmodel.UserViewModel
import com.obvomex.baselibrary.titlebar.AMSTitleBar
import com.obvomex.baselibrary.titlebar.AMSWebViewTitleBar
import com.google.gson.Gson
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Click listener for the checkout screens and the web view title bar; [action] selects the handler.
 */
public class CheckoutClickDispatcher(private val target: Any, private val action: Int) : View.OnClickListener {
    /**
     * The target must be a CheckoutFieldsFragment for action 0, a CheckoutFieldEditorFragment for
     * 1 and an AMSWebViewTitleBar otherwise. Each cast sits outside any try, so a mismatch throws
     * ClassCastException from onClick.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as CheckoutFieldsFragment
                val rootView = fragment.view
                if (rootView != null) {
                    val ctx = fragment.activity
                    if (ctx != null) {
                        // The keyboard is hidden only when the fragment still has both a view and
                        // an activity; if either is null the hide is skipped, but the rest of the
                        // click still runs.
                        val imm = ctx.getSystemService("input_method") as InputMethodManager
                        imm.hideSoftInputFromWindow(rootView.windowToken, 0)
                    }
                }
                // Only fields that are enabled and not default are kept, billing first, then
                // shipping, then additional, and a null name or input becomes an empty string. For
                // example, two enabled custom billing fields and one disabled one give a list of
                // two entries.
                val fieldsList = ArrayList<MetaDataField>()
                val checkoutData = fragment.checkoutFieldData
                if (checkoutData != null) {
                    checkoutData.checkout_billing_fields?.let { billingFields ->
                        for (field in billingFields) {
                            if (field.isEnabled && !field.isDefaultField) {
                                fieldsList.add(MetaDataField(field.field_name ?: "", field.userInput ?: ""))
                            }
                        }
                    }
                    checkoutData.checkout_shipping_fields?.let { shippingFields ->
                        for (field in shippingFields) {
                            if (field.isEnabled && !field.isDefaultField) {
                                fieldsList.add(MetaDataField(field.field_name ?: "", field.userInput ?: ""))
                            }
                        }
                    }
                    checkoutData.checkout_additional_fields?.let { additionalFields ->
                        for (field in additionalFields) {
                            if (field.isEnabled && !field.isDefaultField) {
                                fieldsList.add(MetaDataField(field.field_name ?: "", field.userInput ?: ""))
                            }
                        }
                    }
                }
                if (ApiData.instance == null) ApiData.instance = ApiData()
                val ctx = fragment.requireContext()
                val json = Gson().toJson(fieldsList)
                // The list is written as a JSON array under saved_checkout_fields; an empty list
                // is still written.
                SharedPrefsHelper.saveString(ctx, "CMS_SHARED_PREFERENCES", 0, "saved_checkout_fields", json)
                // The order note (the editor's order_comments field, else the plain comments area) goes
                // with the order as its customer_note.
                val note = checkoutData?.checkout_additional_fields?.firstOrNull { it.field_name == "order_comments" }?.userInput
                    ?: (fragment.getBinding() as FragmentAdditionalFieldBinding).layoutCustomFieldTextArea.etValue.text.toString()
                // An order_comments field whose input is null also falls back to the text area,
                // and the note is saved whether or not it is empty.
                SharedPrefsHelper.saveString(ctx, "CMS_SHARED_PREFERENCES", 0, "order_note", note)
                // The first matching case wins: billing or place-order enabled leads to
                // registration, else shipping enabled calls updateUserProfile, else
                // AppUtils.formattedPrice leads to payment, else the shipping method screen opens.
                // For example, billing off, place-order off and shipping on only calls
                // updateUserProfile.
                val needsAccount = fragment.isBillingEnabled || fragment.isPlaceOrderEnabled
                if (needsAccount) {
                    if (ApiData.instance == null) ApiData.instance = ApiData()
                    val billingAddress = ApiData.loadLocalBillingData(fragment.requireContext())
                    // Without locally stored billing data nothing further happens: no progress
                    // bar, no request and no navigation.
                    if (billingAddress != null) {
                        val sheetBinding = fragment.getBinding() as FragmentAdditionalFieldBinding
                        sheetBinding.progressBar.setVisibility(View.VISIBLE)
                        val viewModel = fragment.getViewModel() as UserViewModel
                        // The register endpoint URL must be present in defaultData, or the
                        // non-null assertion throws before the request starts.
                        val regUrl = fragment.defaultData.api_version_info?.api_ams_wc_register?.apiUrl!!
                        val userPayload = HashMap<String, Any?>()
                        userPayload["email"] = billingAddress.email
                        userPayload["password"] = ""
                        userPayload["first_name"] = billingAddress.first_name
                        userPayload["last_name"] = billingAddress.last_name
                        userPayload["register_type"] = "0"
                        userPayload["social_access_token"] = ""
                        userPayload["social_id"] = ""
                        userPayload["phone"] = ""
                        userPayload["billing"] = billingAddress
                        if (ApiData.instance == null) ApiData.instance = ApiData()
                        val shippingAddress = ApiData.loadLocalShippingData(fragment.requireContext())
                        if (shippingAddress != null) {
                            userPayload["shipping"] = shippingAddress!!
                        }
                        // The request runs in the view model's scope rather than the click's. Null
                        // values, such as a missing first name, are dropped before the payload is
                        // copied into a new HashMap, while the empty strings stay.
                        viewModel.viewModelScope.launch {
                            RegisterUserCoroutine(viewModel, regUrl, HashMap(userPayload.filterValues { it != null }.mapValues { it.value!! })).execute()
                        }
                    }
                } else if (fragment.isShippingEnabled) {
                    fragment.updateUserProfile()
                } else if (AppUtils.formattedPrice) {
                    // Only an exact zero extraCharge goes straight to OrderPaymentFragment with
                    // order_status processing; any other value, even 0.01, takes the
                    // payment-method path below.
                    if (fragment.extraCharge == 0f) {
                        val dialogFragment = OrderPaymentFragment()
                        val statusBundle = Bundle()
                        statusBundle.putString("order_status", "processing")
                        dialogFragment.arguments = statusBundle
                        fragment.openFragment(dialogFragment)
                    } else {
                        val themeData = ThemeHelper.defaultData
                        // The payment methods screen is shown only when
                        // show_payment_methods_screen_bool is exactly 1. A null anywhere in the
                        // theme chain, or a value such as 0 or 2, opens OrderPaymentFragment
                        // without a status argument.
                        val showPayMethods = if (themeData != null && themeData.theme?.app_settings?.checkout_settings?.show_payment_methods_screen_bool != null) {
                            themeData.theme!!.app_settings!!.checkout_settings!!.show_payment_methods_screen_bool == 1
                        } else {
                            false
                        }
                        if (showPayMethods) {
                            fragment.openFragment(PaymentMethodsFragment())
                        } else {
                            fragment.openFragment(OrderPaymentFragment())
                        }
                    }
                } else {
                    fragment.openFragment(ShippingMethodFragment())
                }
            }
            1 -> {
                val fragment = target as CheckoutFieldEditorFragment
                val expandBinding = fragment.getBinding() as ButtonScreenBinding
                val tapAnim = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.view_tap)
                // The tap animation plays on every click; the flag and the icon are then flipped
                // together, so the icon follows the new flag value.
                expandBinding.iconFour.startAnimation(tapAnim)
                if (fragment.updateAccountChecked) {
                    fragment.updateAccountChecked = false
                    (fragment.getBinding() as ButtonScreenBinding).iconFour.setImageResource(fragment.uncheckedIconRes)
                } else {
                    fragment.updateAccountChecked = true
                    (fragment.getBinding() as ButtonScreenBinding).iconFour.setImageResource(fragment.checkedIconRes)
                }
            }
            else -> {
                val fragment = target as AMSWebViewTitleBar
                // Only exceptions thrown by the listener are caught and printed; a null listener
                // makes the click do nothing.
                try {
                    if (fragment.listener != null) {
                        fragment.listener!!.onLeftButtonClick(AMSTitleBar.LeftButton.CLOSE)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
