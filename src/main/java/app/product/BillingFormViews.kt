/*
 * Builds one remembered text state per address field from the given Shipping and draws the fields
 * as a bordered column in a fixed order. When asked, it adds a themed continue button. The button
 * finds the hosting ShippingDetailsFragment from the view, switches it to manual entry and runs
 * SubmitShippingAction with the live field states. The action therefore reads what was typed at
 * the moment of the tap. Labels start as resource strings and change to their translation when
 * LanguageUtils answers.
 */
package app.product

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.findFragment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.language.AppFonts
import app.language.IconLoader
import app.language.LanguageUtils
import app.language.ThemeColors
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.userProfile.Shipping

/**
 * The shipping address form of the general and minimal checkout styles: the fields start from
 * [shipping], its country and state read as their names (as on the billing form), and the submit
 * button (shown when [showSubmitButton]) hands the fields to the screen's [SubmitShippingAction],
 * which refuses an empty required field with its message and saves the others (the fields are the
 * address: useManualEntry). [onFormSubmit], the callers' direct save, is not called: it saved the
 * fields unchecked.
 */
@Composable
fun GeneralBillingFormView(
    shipping: Shipping,
    onFormSubmit: (String, String, String, String, String, String, String, String, String) -> Unit,
    showSubmitButton: Boolean
) {
    // The click handler uses this view to find its fragment; findFragment throws if the form is
    // not inside a ShippingDetailsFragment.
    val view = LocalView.current
    // The country is matched by code, ignoring case, once per composition lifetime. With no match
    // it is null, and both country and state fall back to the stored codes.
    @Suppress("UNCHECKED_CAST")
    val country = remember { (ApiData.loadAllCountries(view.context) as List<CountryDataItem>).firstOrNull { it.code.equals(shipping.country, true) } }
    // List order sets both the screen order and the submit indexes: 0 first name, 1 last name, 2
    // company, 3 country, 4 address 1, 5 address 2, 6 city, 7 state, 8 postcode.
    val fields = listOf(
        R.string.fname_name to shipping.first_name, R.string.lname_name to shipping.last_name,
        R.string.companyOption to shipping.company, R.string.country to (country?.name ?: shipping.country),
        R.string.addressLine1 to shipping.address_1, R.string.addressLin2 to shipping.address_2, R.string.city to shipping.city,
        R.string.state to (country?.states?.firstOrNull { it.code.equals(shipping.state, true) }?.name ?: shipping.state),
        R.string.zipCode to shipping.postcode
    ).map { (label, value) -> label to remember { mutableStateOf(value) } }
    Column(Modifier.fillMaxWidth()) {
        fields.forEach { (label, state) -> FormField(label, state) }
        if (showSubmitButton) {
            // The states themselves are passed, not their strings.
            val f = fields.map { it.second }
            Box(
                Modifier.padding(vertical = 20.dp).fillMaxWidth()
                    .background(SolidColor(ThemeColors.parseColorToken(androidx.activity.ThemeHelper.buttonColor().colors?.firstOrNull())), IconLoader.getShape())
                    .clickable {
                        val fragment = view.findFragment<ShippingDetailsFragment>().apply { useManualEntry = true }
                        // The action takes first name, last name, country, address 1, city, state
                        // and postcode, then company and address 2, so indexes 2 and 5 come last.
                        SubmitShippingAction(fragment, f[0], f[1], f[3], f[4], f[6], f[7], f[8], f[2], f[5])()
                    }
            ) {
                Text(translated(R.string.continue_), Modifier.align(Alignment.Center).padding(12.3.dp), fontSize = 16.sp,
                    style = TextStyle(color = ThemeColors.resolveColor(ThemeColors.white, ThemeColors.black, null),
                        fontWeight = FontWeight.Bold, fontFamily = AppFonts.labelFont))
            }
        }
    }
}

/** The starter checkout style's shipping form: the same fields and submit as [GeneralBillingFormView]. */
@Composable
fun AdvancedBillingFormView(
    shipping: Shipping,
    onFormSubmit: (String, String, String, String, String, String, String, String, String) -> Unit,
    showSubmitButton: Boolean
) = GeneralBillingFormView(shipping, onFormSubmit, showSubmitButton)

@Composable
private fun FormField(label: Int, state: MutableState<String>) {
    // The border colour follows the theme at each composition.
    val border = ThemeColors.pickByTheme(ThemeColors.grey65, ThemeColors.grey222)
    // Every keystroke writes straight into the state that the submit reads.
    TextField(
        value = state.value,
        onValueChange = { state.value = it },
        modifier = Modifier.padding(top = 10.dp).fillMaxWidth().border(BorderStroke(1.dp, border), RoundedCornerShape(5.dp)),
        textStyle = TextStyle(color = ThemeColors.defaultTextColor, fontSize = 14.sp, fontFamily = AppFonts.fieldFontFamily()),
        label = { Text(translated(label), color = ThemeColors.defaultTextColor) },
        singleLine = true,
        colors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent
        )
    )
}

/** The resource string, replaced by its translation once the translate callback delivers it. */
@Composable
private fun translated(id: Int): String {
    val context = LocalContext.current
    // Starts as the plain resource string, so text shows before any translation arrives.
    val text = remember { mutableStateOf(context.getString(id)) }
    // The callback writes into the remembered state, which recomposes the caller with the
    // translated text.
    LanguageUtils.translate(context.getString(id)) { text.value = it }
    return text.value
}
