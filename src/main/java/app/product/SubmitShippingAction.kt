package app.product

import androidx.compose.runtime.MutableState
import app.obtanix.android.R
import app.obtanix.android.network.models.countries.CountryDataItem
import app.obtanix.android.network.models.countries.State
import app.language.LanguageUtils
import kotlin.jvm.internal.Lambda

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
    if (!`fragment`.useManualEntry) {
      // Manual entry off saves nine empty strings without looking at any field.
      `fragment`.saveShippingDetails("", "", "", "", "", "", "", "", "")
      return
    }
    // Only the first empty field is reported; with first name and city both empty, only the
    // first-name message appears.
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
    // The trimmed typed text is the fallback, sent as is when no country name matches.
    var countryCode: String = country.value.trim()
    var stateCode: String = state.value.trim()
    // The instance is created if absent before the companion loads the shipping countries.
    if (app.obtanix.android.network.ApiData.instance == null) {
      app.obtanix.android.network.ApiData.Companion.instance = app.obtanix.android.network.ApiData()
    }
    // Replace the typed names with the country/state codes when they match a known entry
    val countryFilter: List<CountryDataItem> = (app.obtanix.android.network.ApiData.Companion.loadShippingCountries(`fragment`.requireContext()) as List<CountryDataItem>).filter(object : Function1<CountryDataItem, Boolean> {
      override fun invoke(`data`: CountryDataItem): Boolean = `data`.name.equals(country.value, true)
    })
    if (countryFilter.isNotEmpty()) {
      // If several entries share the name, the first one's code is used.
      countryCode = countryFilter.first().code
      // States are searched only inside the matched country; with no country match the state stays
      // as typed.
      val stateFilter: List<State> = countryFilter.first().states.filter(object : Function1<State, Boolean> {
        override fun invoke(stateItem: State): Boolean = stateItem.name.equals(state.value, true)
      })
      if (stateFilter.isNotEmpty()) {
        stateCode = stateFilter.first().code
      }
    }
    // Arguments follow the method's order, not the constructor's: company comes third and
    // addressLine2 follows address.
    `fragment`.saveShippingDetails(firstName.value.trim(),
        lastName.value.trim(),
        company.value.trim(), countryCode,
        address.value.trim(),
        addressLine2.value.trim(),
        city.value.trim(), stateCode,
        zip.value.trim())
  }
}

/** The shipping form's messages for its empty required fields: each shows the translated text as a toast. */
typealias FirstNameMissingCallback = ErrorToastNotifier
typealias LastNameMissingCallback = FragmentToastInvoker
typealias CountryMissingCallback = FragmentToastShower
typealias AddressMissingCallback = ShowFragmentToastListenerB
typealias CityMissingCallback = ToastOnFragment
typealias StateMissingCallback = ToastShowLambda
/**
 * The same type as FirstNameMissingCallback, since both name ErrorToastNotifier.
 */
typealias ZipCodeMissingCallback = ErrorToastNotifier
