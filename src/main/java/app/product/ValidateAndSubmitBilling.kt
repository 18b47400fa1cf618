/*
 * Handles submission of a billing form held in eleven string states. Fields are checked in a fixed
 * order and only the first failure is reported, by translating a string resource and handing it to
 * a toast callback bound to the fragment. When all pass, country and state names are turned into
 * codes using two country lists, the shop's ship-to-destination setting is copied into the shared
 * ApiData instance, and the trimmed values go to either updateProfile or saveAddressAndNavigate on
 * the fragment.
 */
package app.product

import android.util.Patterns
import androidx.compose.runtime.MutableState
import app.obtanix.android.R
import app.obtanix.android.network.ApiData
import app.obtanix.android.network.models.userProfile.Billing
import app.language.LanguageUtils

/* Logic: checks the billing form field by field and shows a translated
   message for the first missing or invalid value. Otherwise it resolves
   the country and state codes, applies the shipping-destination setting
   and saves the address. */
class ValidateAndSubmitBilling(
    private val firstNameState: MutableState<String>,
    private val fragment: BillingDetailsFragment,
    private val lastNameState: MutableState<String>,
    private val emailState: MutableState<String>,
    private val phoneState: MutableState<String>,
    private val countryState: MutableState<String>,
    private val addressState: MutableState<String>,
    private val cityState: MutableState<String>,
    private val stateState: MutableState<String>,
    private val zipState: MutableState<String>,
    private val companyState: MutableState<String>,
    private val address2State: MutableState<String>
) : Function0<Unit> {
    /**
     * Check order: first name, last name, email present, email pattern, phone present, phone
     * length, country, address, city, state, zip. Company and the second address line are never
     * checked.
     */
    override fun invoke() {
        // isEmpty rejects only the empty string; a value of spaces passes here and is trimmed to
        // empty further down.
        if (firstNameState.value.isEmpty()) {
            val string2 = fragment.getString(R.string.first_name)
            LanguageUtils.translateFromEnglish(string2, FragmentErrorToast(fragment))
        } else if (lastNameState.value.isEmpty()) {
            val string3 = fragment.getString(R.string.last_name)
            LanguageUtils.translateFromEnglish(string3, SecondaryFragmentToastHandler(fragment))
        } else if (emailState.value.isEmpty()) {
            val string4 = fragment.getString(R.string.email_empty)
            LanguageUtils.translateFromEnglish(string4, ToastMessageHandlerAlt(fragment))
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailState.value).matches()) {
            val string5 = fragment.getString(R.string._valid_email)
            LanguageUtils.translateFromEnglish(string5, FragmentErrorToast(fragment))
        } else if (phoneState.value.isEmpty()) {
            val string6 = fragment.getString(R.string.enter_phonenumber)
            LanguageUtils.translateFromEnglish(string6, FragmentMessageToast(fragment))
        } else if (!validPhone(phoneState.value)) {
            val string7 = fragment.getString(R.string.valid_phone_number)
            LanguageUtils.translateFromEnglish(string7, ShowFragmentToastD(fragment))
        } else if (countryState.value.isEmpty()) {
            val string8 = fragment.getString(R.string.billing_country)
            LanguageUtils.translateFromEnglish(string8, FragmentErrorToast(fragment))
        } else if (addressState.value.isEmpty()) {
            val string9 = fragment.getString(R.string.billing_address)
            LanguageUtils.translateFromEnglish(string9, FragmentAddedToastShower(fragment))
        } else if (cityState.value.isEmpty()) {
            val string10 = fragment.getString(R.string.blilling_city)
            LanguageUtils.translateFromEnglish(string10, FragmentMessageToast2(fragment))
        } else if (stateState.value.isEmpty()) {
            val string11 = fragment.getString(R.string.billing_state)
            LanguageUtils.translateFromEnglish(string11, ShowToastOnFragment(fragment))
        } else if (zipState.value.isEmpty()) {
            val string12 = fragment.getString(R.string.billing_zipcode)
            LanguageUtils.translateFromEnglish(string12, FragmentToastPresenter(fragment))
        } else {
            // Start from the trimmed entries; they are sent as typed unless a lookup below
            // replaces them with codes.
            var countryToSend = countryState.value.trim()
            var stateToSend = stateState.value.trim()
            // ApiData.instance is created on first use here and again before each later access if
            // still null.
            if (ApiData.instance == null) {
                ApiData.instance = ApiData()
            }
            val countryItems = ApiData.instance!!.loadBillingCountries(fragment.requireContext())
            // Map the entered country and state names to their codes
            val matchedCountries = countryItems.filter { it.name.equals(countryState.value, ignoreCase = true) }
            // Only the first country whose name equals the untrimmed entry, ignoring case, is
            // used, and the state code is searched only inside that country. Example: a matched
            // country with no state named as entered leaves stateToSend as the trimmed entry.
            if (matchedCountries.isNotEmpty()) {
                countryToSend = matchedCountries.first().code
                val matchedStates = matchedCountries.first().states.filter {
                    it.name.equals(stateState.value, ignoreCase = true)
                }
                if (matchedStates.isNotEmpty()) {
                    stateToSend = matchedStates.first().code
                }
            }
            // All fields except country and state are sent trimmed.
            val trim = firstNameState.value.trim()
            val trim2 = lastNameState.value.trim()
            val trim3 = companyState.value.trim()
            val trim4 = emailState.value.trim()
            val trim5 = phoneState.value.trim()
            val trim6 = addressState.value.trim()
            val trim7 = address2State.value.trim()
            val trim8 = cityState.value.trim()
            val trim9 = zipState.value.trim()
            // Without loaded settings the method returns here: no message is shown and nothing is
            // saved.
            if (fragment.settingsData == null) {
                return
            }
            // A second lookup in fragment.mainCountriesList compares names with countryToSend,
            // which by now may already hold a code from the first lookup; the state is handled the
            // same way.
            val matchedCountries2 = fragment.mainCountriesList.filter {
                it.name.equals(countryToSend, ignoreCase = true)
            }
            if (matchedCountries2.isNotEmpty()) {
                val matchedCountry2 = matchedCountries2.first()
                countryToSend = matchedCountry2.code
                val matchedStates2 = matchedCountry2.states.filter {
                    it.name.equals(stateToSend, ignoreCase = true)
                }
                if (matchedStates2.isNotEmpty()) {
                    stateToSend = matchedStates2.first().code
                }
            }
            // Billing takes the trimmed fields and the resolved codes by position, so this
            // argument order must match the Billing constructor.
            val billing = Billing(trim6, trim7, trim8, trim3, countryToSend, trim4, trim, trim2, trim5, trim9, stateToSend)
            // Only the first setting with this id counts; if none exists, ApiData's shipping flags
            // are left untouched.
            val shippingSettings = fragment.settingsData!!.filter { it.id == "woocommerce_ship_to_destination" }
            if (shippingSettings.isNotEmpty()) {
                try {
                    val str = shippingSettings.first().value.toString()
                    // The text shipping sets shipToBillingAddress false and billing sets it true,
                    // both ignoring case; any other text sets pendingRefresh instead.
                    if (str.equals("shipping", ignoreCase = true)) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.shipToBillingAddress = false
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!
                    } else if (str.equals("billing", ignoreCase = true)) {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.shipToBillingAddress = true
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!
                    } else {
                        if (ApiData.instance == null) {
                            ApiData.instance = ApiData()
                        }
                        ApiData.instance!!.pendingRefresh = true
                    }
                } catch (e: Exception) {
                    // Any exception while reading the setting is printed and also ends with
                    // pendingRefresh set.
                    e.printStackTrace()
                    if (ApiData.instance == null) {
                        ApiData.instance = ApiData()
                    }
                    ApiData.instance!!.pendingRefresh = true
                }
            }
            // From the cart, a logged-in user with radioDefaultSelection on has the profile
            // updated; a logged-in user with it off, or a user not logged in, has the address
            // saved and navigation run. Outside the cart the profile is always updated.
            if (fragment.fromCartScreen) {
                // Login state comes from the isLoggedIn flag in private preferences (mode 0),
                // defaulting to false when absent.
                if (fragment.requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        0
                    )
                        .getBoolean("isLoggedIn", false)
                ) {
                    if (fragment.radioDefaultSelection) {
                        fragment.updateProfile(
                            billing,
                            trim,
                            trim2,
                            trim3,
                            countryToSend,
                            trim6,
                            trim7,
                            trim8,
                            stateToSend,
                            trim9
                        )
                    } else {
                        fragment.saveAddressAndNavigate(
                            billing,
                            trim,
                            trim2,
                            trim3,
                            countryToSend,
                            trim6,
                            trim7,
                            trim8,
                            stateToSend,
                            trim9
                        )
                    }
                } else {
                    fragment.saveAddressAndNavigate(
                        billing,
                        trim,
                        trim2,
                        trim3,
                        countryToSend,
                        trim6,
                        trim7,
                        trim8,
                        stateToSend,
                        trim9
                    )
                }
            } else {
                fragment.updateProfile(
                    billing,
                    trim,
                    trim2,
                    trim3,
                    countryToSend,
                    trim6,
                    trim7,
                    trim8,
                    stateToSend,
                    trim9
                )
            }
        }
    }
    /**
     * Examples: 5 characters gives false, 10 gives true, 15 gives false; null gives false.
     */
    private fun validPhone(str: String?): Boolean {
        return str != null && 6 <= str.length && str.length < 15
    }
}
