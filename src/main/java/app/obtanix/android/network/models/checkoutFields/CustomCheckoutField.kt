package app.obtanix.android.network.models.checkoutFields

import android.content.Context
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping

/**
 * One checkout form field. field_name carries its section prefix ("billing_first_name",
 * "shipping_city"); type picks the view ("text", "select", "radio", "country", ...). userInput
 * holds what the user entered and is sent back as order meta data for non-default fields.
 */
data class CustomCheckoutField(
    val field_name: String? = null,
    val label: String? = null,
    val placeholder: String? = null,
    val type: String? = null,
    val options: ArrayList<String>? = null,
    val isEnabled: Boolean = true,
    val isDefaultField: Boolean = false
) {
    // A plain field, so that setUserInput below does not clash with a generated setter.
    @JvmField
    var userInput: String? = null

    fun setUserInput(value: String?) {
        userInput = value
    }

    fun setValue(value: String) {
        userInput = value
    }

    /**
     * What a form row shows for this field: its label (the placeholder or the field name when the
     * label is empty), the value to prefill and the keyboard kind. The prefill is the user's input
     * when there is one, else the matching billing or shipping entry, picked by the field name's
     * prefix ("billing_city" reads billing.city).
     */
    @Suppress("UNUSED_PARAMETER")
    fun getCustomField(context: Context, billing: Billing? = null, shipping: Shipping? = null): CustomField {
        val name = field_name ?: ""
        val fieldName = label?.takeIf { it.isNotBlank() } ?: placeholder?.takeIf { it.isNotBlank() } ?: name
        val key = name.substringAfter('_')
        val saved = when {
            name.startsWith("billing_") -> billing?.valueOf(key)
            name.startsWith("shipping_") -> shipping?.valueOf(key)
            else -> null
        }
        val fieldText = userInput?.takeIf { it.isNotEmpty() } ?: saved ?: ""
        val fieldType = when {
            type == "password" -> "password"
            type == "email" || key == "email" -> "email"
            type == "tel" || type == "number" || key == "phone" || key == "postcode" -> "number"
            else -> type ?: "text"
        }
        return CustomField(fieldName, fieldText, fieldType)
    }

    private fun Billing.valueOf(key: String): String? = when (key) {
        "first_name" -> first_name
        "last_name" -> last_name
        "company" -> company
        "address_1" -> address_1
        "address_2" -> address_2
        "city" -> city
        "state" -> state
        "postcode" -> postcode
        "country" -> country
        "email" -> email
        "phone" -> phone
        else -> null
    }

    private fun Shipping.valueOf(key: String): String? = when (key) {
        "first_name" -> first_name
        "last_name" -> last_name
        "company" -> company
        "address_1" -> address_1
        "address_2" -> address_2
        "city" -> city
        "state" -> state
        "postcode" -> postcode
        "country" -> country
        else -> null
    }

    /** The resolved label, prefill and keyboard kind of a field. */
    data class CustomField(val fieldName: String, val fieldText: String, val fieldType: String)
}
