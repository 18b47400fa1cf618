package app.obtanix.android.network.models.countries

/**
 * The countries response: a JSON array of [CountryDataItem].
 */
class CountryData : ArrayList<CountryDataItem>()
