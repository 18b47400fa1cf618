package app.obtanix.android.network.models

import androidx.test.core.app.ApplicationProvider
import app.obtanix.android.network.models.checkoutFields.CheckoutFieldData
import app.obtanix.android.network.models.checkoutFields.CustomCheckoutField
import app.obtanix.android.network.models.checkoutFields.MetaData
import app.obtanix.android.network.models.checkoutFields.MetaDataField
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping
import android.content.Context
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checkout form's field model: what a row shows and prefills, and the filled-in fields
 * travelling as order meta data from the checkout screen to the order.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutFieldModelsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun field(json: String) =
        Gson().fromJson("{\"checkout_billing_fields\":[$json]}", CheckoutFieldData::class.java)
            .checkout_billing_fields!!.single()

    @Test
    fun rowLabelPrefillAndKeyboardComeFromTheFieldAndTheSavedAddress() {
        val billing = Billing(city = "Lyon", phone = "0612", email = "a@b.fr")
        val shipping = Shipping(city = "Nice")

        val city = field("""{"field_name":"billing_city","label":"Town","type":"text"}""")
        assertEquals(CustomCheckoutField.CustomField("Town", "Lyon", "text"), city.getCustomField(context, billing, shipping))
        // Without an address the prefill is empty; once the user typed, that input wins.
        assertEquals("", city.getCustomField(context).fieldText)
        city.setUserInput("Paris")
        assertEquals("Paris", city.getCustomField(context, billing, shipping).fieldText)

        val shipCity = CustomCheckoutField(field_name = "shipping_city", placeholder = "City")
        assertEquals(CustomCheckoutField.CustomField("City", "Nice", "text"), shipCity.getCustomField(context, billing, shipping))

        val phone = CustomCheckoutField(field_name = "billing_phone", type = "text")
        assertEquals("number", phone.getCustomField(context, billing).fieldType)
        assertEquals("0612", phone.getCustomField(context, billing).fieldText)
        assertEquals("billing_phone", phone.getCustomField(context).fieldName)
        assertEquals("email", CustomCheckoutField(field_name = "billing_email").getCustomField(context).fieldType)
        assertEquals("password", CustomCheckoutField(field_name = "account_password", type = "password").getCustomField(context).fieldType)
    }

    @Test
    fun filledFieldsSavedAsMetaDataFieldsReadBackAsKeyValueMetaData() {
        val note = CustomCheckoutField(field_name = "delivery_note", type = "text")
        note.setValue("Ring twice")
        val saved = Gson().toJson(arrayListOf(MetaDataField(note.field_name ?: "", note.userInput ?: "")))

        val read = Gson().fromJson(saved, MetaData::class.java)
        assertEquals(1, read.size)
        assertEquals("delivery_note", read[0].key)
        assertEquals("Ring twice", read[0].value)
    }
}
