package app.obtanix.android.network.models.checkoutFields

/**
 * The saved custom checkout fields (see [MetaDataField]), parsed back from their JSON list.
 */
class MetaData : ArrayList<MetaDataField>()
