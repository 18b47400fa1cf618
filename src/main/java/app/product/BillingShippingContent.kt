package app.product

import android.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.language.AppFonts
import app.language.IconLoader
import app.language.LanguageUtils as Translator
import app.language.ThemeColors
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.countries.State
import app.obtanix.android.network.models.userProfile.Billing
import app.obtanix.android.network.models.userProfile.Shipping

/**
 * Draws a billing card and a shipping card from the given addresses. When
 * fragment.showCheckoutActions is set, it also draws an optional create-account toggle and a
 * continue button. Either address may be null; its card still shows its heading and edit icon, but
 * no lines.
 */
class BillingShippingContent(
    val billing: Billing?,
    val shipping: Shipping?,
    val fragment: AddressFragment
) {

    @Composable
    fun Content() {
            val modifier = Modifier
            Column(modifier.background(ThemeColors.getBackgroundColor())) {

            // Billing card
            // 16 is the left, top and right inset of the billing card. The shipping and
            // create-account cards keep the 16 sides but use cardGap on top, so the first card
            // sits further from the edge than the gaps between cards.
            val outerPadding = 16f
            val noPadding = 0f
            val mediumSpacing = 10f
            val borderWidth = 1f
            // The same rounded shape of radius mediumSpacing is passed to both the background and
            // the border, so the fill and the outline share corners. Change them together.
            AddressCard(modifier.fillMaxWidth().padding(outerPadding.dp, outerPadding.dp, outerPadding.dp, noPadding.dp),
                R.string.billing, OpenEditAddressAction(fragment)) {
            if (billing != null) {
                // The name joins only the non-empty parts with one space. "Ana" and "" gives
                // "Ana", "" and "Ruiz" gives "Ruiz", and two empty parts give "" so the name line
                // is not drawn.
                var fullName: String
                if (billing.first_name.length > 0) {
                    fullName = billing.first_name
                    if (billing.last_name.length > 0) {
                        fullName = fullName + " " + billing.last_name
                    }
                } else if (billing.last_name.length > 0) {
                    fullName = billing.last_name
                } else {
                    fullName = ""
                }
                // The name line has no modifier, so it carries no top gap. Every line after it
                // gets 3.7 on top to separate it from the one before.
                if (fullName.length > 0) {
                    AddressLine(fullName, modifier)
                }
                // Billing company may be null; null and empty both skip the company line.
                val company = billing.company
                if (!(company == null || company.length == 0)) {
                    AddressLine(company, modifier.padding(top = 3.7.dp))
                }
                // Email and phone lines appear only on the billing card; the shipping card has
                // neither.
                if (!billing.email.isNullOrEmpty()) {
                    AddressLine(billing.email, modifier.padding(top = 3.7.dp))
                }
                if (!billing.phone.isNullOrEmpty()) {
                    AddressLine(billing.phone, modifier.padding(top = 3.7.dp))
                }
                val addressParts = arrayOf(
                        billing.address_1,
                        billing.address_2,
                        billing.city,
                        billing.state,
                        billing.country,
                        billing.postcode
                )
                val fullAddress = addressLine(addressParts)
                if (fullAddress.length > 0) {
                    // The address is the last line in the card, so it alone gets smallPadding
                    // below it.
                    AddressLine(fullAddress, modifier.padding(top = 3.7.dp, bottom = 2.dp))
                }
            }
            }

            // Shipping card
            // cardGap is the vertical space between stacked cards, so it is smaller than the 16
            // used above the first card.
            val cardGap = 9f
            AddressCard(modifier.fillMaxWidth().padding(outerPadding.dp, cardGap.dp, outerPadding.dp, noPadding.dp),
                R.string.shipping, OpenAlternateAddressAction(fragment)) {
            // The shipping card shows only name, company and address. The address text is built in
            // the same part order and with the same lookups as billing.
            if (shipping != null) {
                var fullName: String
                if (shipping.first_name.length > 0) {
                    fullName = shipping.first_name
                    if (shipping.last_name.length > 0) {
                        fullName = fullName + " " + shipping.last_name
                    }
                } else if (shipping.last_name.length > 0) {
                    fullName = shipping.last_name
                } else {
                    fullName = ""
                }
                if (fullName.length > 0) {
                    AddressLine(fullName, modifier)
                }
                if (shipping.company.length > 0) {
                    AddressLine(shipping.company, modifier.padding(top = 3.7.dp))
                }
                val addressParts = arrayOf(
                        shipping.address_1,
                        shipping.address_2,
                        shipping.city,
                        shipping.state,
                        shipping.country,
                        shipping.postcode
                )
                val address = addressLine(addressParts)
                if (address.length > 0) {
                    AddressLine(address, modifier.padding(top = 3.7.dp, bottom = 2.dp))
                }
            }
            }

            if (fragment.fromCartScreen) {
                // The toggle state is seeded once from fragment.createAccountSelected. Later
                // passes reuse the stored state and do not read the fragment field again.
                val createAccount = remember { mutableStateOf(fragment.showLoginPrompt) }
                // The create-account card is drawn only when fragment.showCreateAccount is set.
                // The continue button below is drawn whenever checkout actions are shown.
                if (fragment.signupFromCheckout) {
                    // The whole card is the click target; the toggle flips the fragment's flag
                    // and the same state the radio icon reads.
                    val shape = RoundedCornerShape(mediumSpacing.dp)
                    Row(
                        modifier.fillMaxWidth().padding(outerPadding.dp, cardGap.dp, outerPadding.dp, noPadding.dp)
                            .background(fragment.cardColor, shape).border(BorderStroke(borderWidth.dp, fragment.borderColor), shape)
                            .clip(shape).clickable { toggleCreateAccount(createAccount) },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon is chosen from createAccount.value on each pass, so it follows the
                        // state held here rather than the fragment.
                        val radioSize = 20f
                        Image(
                            painterResource(if (createAccount.value) R.drawable.ic_radio_checked_2 else R.drawable.ic_radio_unchecked),
                            "", modifier.padding(mediumSpacing.dp, radioSize.dp).size(radioSize.dp)
                        )
                        Text(translated(R.string.createAccount), color = fragment.fieldColor, fontSize = 14.sp,
                            fontWeight = FontWeight.Normal, fontFamily = AppFonts.bodyFont)
                    }
                }
                val items = androidx.activity.ThemeHelper.buttonTextColor().colors
                // A null list gives a null firstItem, and the theme's default text colour is used.
                val firstItem = items?.get(0)
                val buttonTextColor = ThemeColors.resolveColor(ThemeColors.white, ThemeColors.black, firstItem?.let(ThemeColors::parseColorToken))
                val buttonTextStyle = TextStyle(color = buttonTextColor, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = AppFonts.labelFont)
                fragment.defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    androidx.activity.ThemeHelper.gradientFromHeader(it)
                }
                fragment.defaultData.theme?.base_style?.button_color?.let {
                    runCatching { androidx.compose.ui.graphics.Color(Color.parseColor(it)) }.getOrNull()
                }
                // The button fill comes from the theme's button colour. The same button shape is
                // used for the background and the last modifier step.
                val buttonBrush = SolidColor(ThemeColors.parseColorToken(androidx.activity.ThemeHelper.buttonColor().colors?.firstOrNull()))
                // The continue action receives billing and shipping as given, so either may be
                // null when the button is pressed.
                Box(
                    modifier.padding(outerPadding.dp, 20f.dp).fillMaxWidth()
                        .background(buttonBrush, IconLoader.getShape())
                        .clickable(onClick = ValidateAddressAction(billing, shipping, fragment))
                        .clip(IconLoader.getShape())
                ) {
                    // The label is padded by 12.3 on every side. That padding, plus 20 above and
                    // below the box, sets the button's height.
                    Text(translated(R.string.continue_), modifier.align(Alignment.Center).padding(12.3.dp),
                        fontSize = 16.sp, style = buttonTextStyle)
                }
            }
            }
    }

    /** A card with a heading, its edit icon (opening [onEdit]) and the [lines] below. */
    @Composable
    private fun AddressCard(modifier: Modifier, heading: Int, onEdit: () -> Unit, lines: @Composable () -> Unit) {
        val shape = RoundedCornerShape(10.dp)
        Row(modifier.background(fragment.cardColor, shape).border(BorderStroke(1.dp, fragment.borderColor), shape)) {
            Column(Modifier.padding(14.dp)) {
                Row(Modifier.fillMaxWidth()) {
                    Text(translated(heading), Modifier.padding(top = 2.dp).weight(1.0f), color = fragment.fieldColor,
                        fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFonts.titleFont)
                    // Only the edit icon is clickable.
                    Image(painterResource(R.drawable.ic_edit_new), "", Modifier.clickable(onClick = onEdit),
                        colorFilter = ColorFilter.tint(fragment.dividerColor, BlendMode.SrcIn))
                }
                Column(Modifier.fillMaxWidth().padding(top = 10.dp)) {
                    lines()
                }
            }
        }
    }

    @Composable
    private fun AddressLine(text: String, modifier: Modifier) {
        Text(text, modifier, color = fragment.buttonColor, fontSize = 12.sp, fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.bodyFont)
    }

    /**
     * The resource string, replaced by its translation once the translate callback delivers it.
     */
    @Composable
    private fun translated(id: Int): String {
        val text = remember { mutableStateOf(fragment.getString(id)) }
        Translator.translate(fragment.getString(id)) { text.value = it }
        return text.value
    }

    private fun toggleCreateAccount(createAccount: MutableState<Boolean>) {
        fragment.showLoginPrompt = !fragment.showLoginPrompt
        createAccount.value = !createAccount.value
    }

    /**
     * Builds a one-line address, resolving country and state codes to names. The parts are
     * address_1, address_2, city, state, country and postcode.
     */
    private fun addressLine(parts: Array<String>): String {
        val (address1, address2, city, stateCode, countryCode) = parts
        val postcode = parts[5]
        // The address block runs only when one of the six parts has a value. Otherwise the
        // country lookup is skipped entirely.
        if (parts.none { it.isNotEmpty() }) {
            return ""
        }
        var address: String
        if (address1.length > 0) {
            address = "" + address1
        } else {
            address = ""
        }
        if (address2.length > 0) {
            address = "$address, $address2"
        }
        if (city.length > 0) {
            address = "$address, $city"
        }
        // The raw codes are the fallback: if no country or state matches below, these
        // values are shown as they came in.
        var country = countryCode
        var state = stateCode
        // The shared ApiData is created on first use, which is what makes the !! on
        // the next line hold.
        if (ApiData.instance == null) {
            ApiData.instance = ApiData()
        }
        // The country list is fetched on every pass that reaches this block.
        // requireContext throws if the fragment is not attached at that moment.
        @Suppress("UNCHECKED_CAST")
        val countries = ApiData.instance!!.loadAllCountries(fragment.requireContext()) as List<CountryDataItem>
        val matchingCountries = ArrayList<CountryDataItem>()
        // Every country whose code passes the check against the country code is
        // collected, and one item from the matches supplies the displayed name.
        for (countryItem in countries) {
            if (countryItem.code.equals(countryCode, true)) {
                matchingCountries.add(countryItem)
            }
        }
        if (!matchingCountries.isEmpty()) {
            val countryItem: CountryDataItem = matchingCountries.first()
            country = countryItem.name
            // States are searched only inside the matched country. An unmatched
            // country leaves the state as its raw code even when it would match
            // elsewhere.
            val states = countryItem.states
            val matchingStates = ArrayList<State>()
            for (stateItem in states) {
                if (stateItem.code.equals(stateCode, true)) {
                    matchingStates.add(stateItem)
                }
            }
            if (!matchingStates.isEmpty()) {
                val stateItem: State = matchingStates.first()
                state = stateItem.name
            }
        }
        // Whether state and country are appended depends on the original fields, not
        // on the resolved names. An empty code never adds a ", " even after a lookup.
        if (stateCode.length > 0) {
            address = "$address, $state"
        }
        if (countryCode.length > 0) {
            address = "$address, $country"
        }
        var fullAddress = if (postcode.length > 0) "$address, $postcode" else address
        // This removes the two characters of a leading ", ", left when address_1 was
        // empty. For example, ", Rome, 00100" becomes "Rome, 00100".
        if (fullAddress.startsWith(", ")) {
            fullAddress = fullAddress.substring(2)
        }
        return fullAddress
    }
}
