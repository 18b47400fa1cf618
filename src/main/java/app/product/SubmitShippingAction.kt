package app.product

import androidx.compose.runtime.MutableState
import app.obtanix.android.R
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.countries.State
import app.language.LanguageUtils
import kotlin.jvm.internal.Lambda

/**
 * Checks the manual shipping form in a fixed order and saves it. Only the first empty required
 * field is reported.
 */
class SubmitShippingAction(
    private val `fragment`: ShippingDetailsFragment,
    private val firstName: MutableState<String>,
    private val lastName: MutableState<String>,
    private val country: MutableState<String>,
    private val address: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val zip: MutableState<String>,
    private val company: MutableState<String>,
    private val addressLine2: MutableState<String>
) : Lambda<Unit>(0), Function0<kotlin.Unit> {
  public override operator fun invoke() {
    // Without manual entry the form fields are ignored and nine empty strings are saved.
    if (!`fragment`.useManualEntry) {
      `fragment`.saveShippingDetails("", "", "", "", "", "", "", "", "")
      return
    }
    if (firstName.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.first_name),
          FirstNameMissingCallback(`fragment`))
      return
    }
    if (lastName.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.last_name),
          LastNameMissingCallback(`fragment`))
      return
    }
    if (country.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.shipping_country),
          CountryMissingCallback(`fragment`))
      return
    }
    if (address.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.enter_shipping_address),
          AddressMissingCallback(`fragment`))
      return
    }
    if (city.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.shipping_city),
          CityMissingCallback(`fragment`))
      return
    }
    if (state.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.shipping_state),
          StateMissingCallback(`fragment`))
      return
    }
    if (zip.value.isEmpty()) {
      LanguageUtils.translateFromEnglish(`fragment`.getString(R.string.billing_zipcode),
          ZipCodeMissingCallback(`fragment`))
      return
    }
    // These keep the typed text when no known country or state matches.
    var countryCode: String = zh.o_2.p0(country.value).toString()
    var stateCode: String = zh.o_2.p0(state.value).toString()
    // Creates the shared ApiData instance when none exists yet.
    if (app.obtanix.android.network.ApiData.instance == null) {
      app.obtanix.android.network.ApiData.Companion.instance = app.obtanix.android.network.ApiData()
    }
    // Replace the typed names with the country/state codes when they match a known entry
    val countryFilter: List<CountryDataItem> = app.obtanix.android.network.ApiData.Companion.loadShippingCountries(`fragment`.requireContext()).filter(object : Function1<CountryDataItem, Boolean> {
      override fun invoke(`data`: CountryDataItem): Boolean = zh.k_2.C(`data`.name, country.value, true)
    })
    // With several matching countries the first is used. States are looked up only within that
    // country.
    if (countryFilter.isNotEmpty()) {
      countryCode = xe.v_2.p0(countryFilter).code
      val stateFilter: List<State> = xe.v_2.p0(countryFilter).states.filter(object : Function1<State, Boolean> {
        override fun invoke(stateItem: State): Boolean = zh.k_2.C(stateItem.name, state.value, true)
      })
      // A state code replaces the typed text only when its country also matched.
      if (stateFilter.isNotEmpty()) {
        stateCode = xe.v_2.p0(stateFilter).code
      }
    }
    `fragment`.saveShippingDetails(zh.o_2.p0(firstName.value).toString(),
        zh.o_2.p0(lastName.value).toString(),
        zh.o_2.p0(company.value).toString(), countryCode,
        zh.o_2.p0(address.value).toString(),
        zh.o_2.p0(addressLine2.value).toString(),
        zh.o_2.p0(city.value).toString(), stateCode,
        zh.o_2.p0(zip.value).toString())
  }
}
